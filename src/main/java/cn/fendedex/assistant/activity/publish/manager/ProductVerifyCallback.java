/*
 * Receives the verification check for a product about to be shelved and then opens the fragment's
 * shelve dialog. On success the server's need_verify flag and fee are passed on; on error the
 * dialog still opens, as if no verification were needed and the fee were 0.
 */
package cn.fendedex.assistant.activity.publish.manager;

import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.param.product.ProductVerifyModel;

class ProductVerifyCallback implements HttpCallback {
    final GoodsSoldFragment fragment;

    final String productId;

    ProductVerifyCallback(GoodsSoldFragment fragment, String productId) {
        this.fragment = fragment;
        this.productId = productId;
    }

    @Override
    public void onRequestFinished(int requestCode, Object... loadingTips) {

    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... loadingTips) throws Exception {
        fragment.hideLoading();
        ProductVerifyModel model = (ProductVerifyModel) result;
        fragment.showShelfDialog(productId, model.isNeed_verify(), model.getFee());
    }

    @Override
    public void onError(int requestCode, Exception e, Object... loadingTips) {
        fragment.hideLoading();
        fragment.showShelfDialog(productId, false, 0);
    }
}
