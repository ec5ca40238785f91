/*
 * Opens the detail page of a hot account product when its card is clicked: the product comes from
 * the card's tag_first tag, a click event is tracked, and an intent is started from the adapter's
 * context.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.account.GoodsInfoActivity;
import cn.fendedex.assistant.http.vo.model.product.HotAccountProductModel;

/**
 * Opens the account detail of the hot product stored under tag_first of the clicked card.
 */
class HotProductClickListener implements View.OnClickListener {
    final HomeListAdapter adapter;

    HotProductClickListener(HomeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        HotAccountProductModel.HotAccountProduct product = (HotAccountProductModel.HotAccountProduct) view.getTag(R.id.tag_first);
        AppHelper.trackEvent("click_zhanghaodetail");
        // Besides product_id, the intent carries is_hot_account set to true. The tag must hold a
        // HotAccountProduct, or the cast fails.
        Intent intent = new Intent(adapter.context, GoodsInfoActivity.class);
        intent.putExtra("product_id", product.getProduct_id());
        intent.putExtra("is_hot_account", true);
        adapter.context.startActivity(intent);
    }
}
