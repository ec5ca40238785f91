/*
 * Handles the shelve response. On success it shows a toast and asks the alert's ActionCallback to
 * switch the product list, to the review tab if the product needs review and to the selling tab
 * otherwise. On a failed result or error it shows the server's message or the exception's. Every
 * path hides the alert's loading state.
 */
package cn.fendedex.assistant.floatview.productmanager;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.shelve.ShelveModel;

/**
 * 上架回调
 */
class ShelveResponseCallback implements HttpCallback {

    final ShelveClickListener clickListener;

    ShelveResponseCallback(ShelveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(int i, Object o, Object... objects) throws Exception {
        ShelveModel model = (ShelveModel) o;
        clickListener.alert.hideLoading();
        // isOk decides between success handling and the server's own message; a failed result
        // switches no tab.
        if (model.isOk()) {
            AppHelper.showToast("上架成功");
            // In FvViewProManager, onConfirm opens the review tab and onDismiss opens the selling
            // tab, so the newly shelved product shows up in the list that now holds it.
            if (model.isNeed_verify()) {//如果需要审核
                clickListener.alert.callback.onConfirm();
            } else {
                clickListener.alert.callback.onDismiss();
            }

        } else {
            AppHelper.showToast(model.getMsg());

        }
    }

    @Override
    public void onError(int i, Exception e, Object... objects) {
        clickListener.alert.hideLoading();
        // Two toasts: first a general failure message, then the exception's own text.
        AppHelper.showToast("提交上架请求失败");
        AppHelper.showToast(e.getMessage());

    }

    @Override
    public void onRequestFinished(int i, Object... objects) {
        clickListener.alert.hideLoading();
    }
}
