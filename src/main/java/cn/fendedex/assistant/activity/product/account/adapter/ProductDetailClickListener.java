/*
 * Opens the goods detail screen when a product row is tapped. It logs an analytics event and
 * passes the product id with the is_hot_account flag set.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.account.GoodsInfoActivity;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;

class ProductDetailClickListener implements View.OnClickListener {

    final HotAccountAdapter adapter;

    ProductDetailClickListener(HotAccountAdapter hotAccountAdapter) {
        adapter = hotAccountAdapter;
    }

    @Override
    public void onClick(View view) {
        // The product comes from the row's keyed tag, set on each bind, so a recycled row opens
        // the product it currently shows.
        ProductInfoModel productInfoModel = (ProductInfoModel) view.getTag(R.id.tag_first);
        AppHelper.trackEvent("click_zhanghaodetail");
        Intent intent = new Intent(view.getContext(), GoodsInfoActivity.class);
        intent.putExtra("product_id", productInfoModel.product_id);
        intent.putExtra("is_hot_account", true);
        adapter.context.startActivity(intent);
    }
}
