/*
 * Starts the download for the currently selected product. The size check ignores taps made before
 * the list has loaded or with an index past its end: with three products, currentIndex 3 does
 * nothing.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;

class PurchaseClickListener implements View.OnClickListener {
    final ScDetailActivity activity;

    PurchaseClickListener(ScDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View views) {
        if (activity.productList != null && activity.productList.size() > activity.currentIndex) {
            ProductInfoModel model = activity.productList.get(activity.currentIndex);
            activity.startDownload(model);
        }
    }
}
