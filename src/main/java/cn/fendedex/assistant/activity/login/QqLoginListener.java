/*
 * Receives the QQ SDK's login callbacks for LoginActivity: a non-empty JSON response goes to
 * loginWithQq, an error is logged with its code, detail and message, and cancelling shows a toast.
 */
package cn.fendedex.assistant.activity.login;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.log.Logger;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqLoginListener implements IUiListener {
    final LoginActivity activity;

    QqLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        // A null or empty response stops here with only a log entry, so no login request is made
        // and the user sees no message.
        if (response == null) {
            Logger.error(LoginActivity.TAG, "QQLogin onComplete", "response返回为空, 登录失败");
            return;
        }

        JSONObject jsonResponse = (JSONObject) response;
        if (jsonResponse.length() == 0) {
            Logger.error(LoginActivity.TAG, "QQLogin onComplete", "jsonResponse为空, 登录失败");
            return;
        }
        // qq登录接口
        activity.loginWithQq(jsonResponse);
    }

    @Override
    public void onError(UiError e) {
        Logger.error(LoginActivity.TAG, "onError", "QQ登录出现错误:" + e.errorCode + "/" + e.errorDetail + "/" + e.errorMessage);
    }

    @Override
    public void onCancel() {
        // 取消QQ登录
        AppHelper.showToast(R.string.user_cancel_qq_login);
    }
}
