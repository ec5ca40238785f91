/*
 * Handles the server reply to a withdraw request made through UnshelveClickListener: an ok
 * ShelveModel shows a success toast and calls the alert's refresh callback, otherwise the server's
 * message is shown; a failed request shows a fixed text and then the exception's message.
 */
package cn.fendedex.assistant.floatview.productmanager;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.shelve.ShelveModel;

/**
 * 下架回调
 */
class UnshelveResponseCallback implements HttpCallback {

    final UnshelveClickListener clickListener;

    UnshelveResponseCallback(UnshelveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(int i, Object o, Object... objects) throws Exception {
        ShelveModel model = (ShelveModel) o;
        clickListener.alert.hideLoading();
        // An ok result reloads the current tab, where the withdrawn product no longer shows.
        if (model.isOk()) {
            AppHelper.showToast("下架成功");
            clickListener.alert.callback.onRefresh();
        } else {
            AppHelper.showToast(model.getMsg());
        }
    }

    @Override
    public void onError(int i, Exception e, Object... objects) {
        clickListener.alert.hideLoading();
        AppHelper.showToast("提交下架请求失败");
        AppHelper.showToast(e.getMessage());
    }

    @Override
    public void onRequestFinished(int i, Object... objects) {
        // Hiding again here covers the end of the request whichever of onSuccess or onError ran.
        clickListener.alert.hideLoading();
    }
}
