/*
 * Opens GoodsInfoActivity with the product_id of the ProductInfoModel that getItemView stored on
 * the row under tag_first, tracking "click_zhanghaodetail" first. The intent is built from the
 * view's context but started through the adapter's context.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.account.GoodsInfoActivity;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;

class ProductClickListener2 implements View.OnClickListener {
    final ProductListAdapter owner;

    ProductClickListener2(ProductListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View view) {
        ProductInfoModel product = (ProductInfoModel) view.getTag(R.id.tag_first);
        AppHelper.trackEvent("click_zhanghaodetail");
        Intent intent = new Intent(view.getContext(), GoodsInfoActivity.class);
        intent.putExtra("product_id", product.product_id);
        this.owner.context.startActivity(intent);
    }
}
