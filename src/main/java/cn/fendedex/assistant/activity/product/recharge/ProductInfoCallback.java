/*
 * Handles the product-info reply for ScDetailActivity. It stores the model and its title, updates
 * the download and shop views, and then starts the product-list request. Loading is dismissed here
 * only on error, so on success it stays up while the list loads.
 */
package cn.fendedex.assistant.activity.product.recharge;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;

class ProductInfoCallback implements HttpCallback {
    final ScDetailActivity activity;

    ProductInfoCallback(ScDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int tag, Object result, Object... params) throws Exception {
        activity.productInfo = (ProductInfoModel) result;
        activity.productTitle = activity.productInfo.product_title;
        activity.showDownloadAndShop(activity.productInfo);
        activity.loadProductList();
    }

    @Override
    public void onError(int tag, Exception resp, Object... params) {
        activity.destroyLoading();
        AppHelper.showToast(resp.getMessage());
    }

    @Override
    public void onRequestFinished(int tag, Object... params) {

    }
}
