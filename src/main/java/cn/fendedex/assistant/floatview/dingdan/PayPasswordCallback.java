package cn.fendedex.assistant.floatview.dingdan;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.util.SharedPrefs;

/**
 * Handles only the set-password request, whose result is a Boolean.
 */
class PayPasswordCallback implements HttpCallback {

    final PayPasswordAlert payAlert;

    PayPasswordCallback(PayPasswordAlert payPasswordAlert) {
        payAlert = payPasswordAlert;
    }

    @Override
    public void onSuccess(int type, Object result, Object... extra) {
        payAlert.hideLoading();
        // The result must be a non-null Boolean. False only hides the loading state.
        boolean success = (Boolean) result;
        if (success) {
            AppHelper.showToast("您已成功设置支付密码");
            // The flag is saved before PayOrderAlert refreshes its pay views.
            SharedPrefs.setPayPasswordSet(true);
            payAlert.close();
            payAlert.callback.refreshPayViews();
        }
    }

    @Override
    public void onError(int type, Exception exception, Object... extra) {
        payAlert.hideLoading();
        AppHelper.showToast(exception.getMessage());
    }

    @Override
    public void onRequestFinished(int type, Object... extra) {
    }
}
