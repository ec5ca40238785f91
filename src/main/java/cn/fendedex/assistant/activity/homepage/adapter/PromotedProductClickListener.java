/*
 * Opens the detail screen for a promoted product read from the tapped view's tag. The screen is
 * chosen by product type, and the product id is passed as "product_id".
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.buy.CoinDetailActivity;
import cn.fendedex.assistant.activity.product.recharge.ScDetailActivity;
import cn.fendedex.assistant.http.vo.model.product.HomePagePromotedProductModel;

/**
 * 点击推荐商品
 */
class PromotedProductClickListener implements View.OnClickListener {
    final HomepageAdapter2 adapter;

    PromotedProductClickListener(HomepageAdapter2 homepageAdapter2) {
        this.adapter = homepageAdapter2;
    }

    @Override
    public void onClick(View view) {
        HomePagePromotedProductModel.PromotedProductItem productItem = (HomePagePromotedProductModel.PromotedProductItem) view.getTag();
        Intent intent = null;
        // Type 1 opens CoinDetailActivity and type 4 opens ScDetailActivity. Any other type
        // returns before an intent is built, so the tap does nothing.
        switch (productItem.productTypeId) {
            case 1: {
                intent = new Intent(adapter.context, CoinDetailActivity.class);
                break;
            }
            case 4: {
                intent = new Intent(adapter.context, ScDetailActivity.class);
                break;
            }
            default:
                return;
        }
        intent.putExtra("product_id", productItem.productId);
        adapter.context.startActivity(intent);
    }
}
