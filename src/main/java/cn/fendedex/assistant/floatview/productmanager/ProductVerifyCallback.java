/*
 * Receives the server's answer on whether a product needs review before shelving, hides the
 * alert's loading state and fills in the dialog. If the request fails, the dialog still appears
 * with the plain shelving text.
 */
package cn.fendedex.assistant.floatview.productmanager;

import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.param.product.ProductVerifyModel;

class ProductVerifyCallback implements HttpCallback {

    final ProductShelveAlert alert;

    ProductVerifyCallback(ProductShelveAlert alert) {
        this.alert = alert;
    }

    @Override
    public void onSuccess(int i, Object o, Object... objects) throws Exception {
        alert.hideLoading();

        // Assumes the response is a ProductVerifyModel, the type requested in checkProductVerify.
        ProductVerifyModel model = (ProductVerifyModel) o;
        // The review flag chooses between the two shelving texts in updateView.
        alert.updateView(model.isNeed_verify());
    }

    @Override
    public void onError(int i, Exception e, Object... objects) {
        // A failed check still shows the dialog, as if no review were needed.
        alert.hideLoading();
        //请求失败
        alert.updateView(false);
    }

    @Override
    public void onRequestFinished(int i, Object... objects) {
        alert.hideLoading();
    }

}
