/*
 * Receives the QQ SDK login result for the registration screen. onComplete rejects null or empty
 * JSON with a log entry, and otherwise passes the JSON to handleQqToken. That method reads the
 * token fields, stores them on the shared tencentInstance and sends a QQ login request through the
 * activity's apiClient. SDK errors are only logged and cancellation only shows a toast.
 */
package cn.fendedex.assistant.activity.login;

import android.text.TextUtils;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.param.user.LoginByQqParam;
import cn.fendedex.assistant.util.log.Logger;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqLoginListener2 implements IUiListener {

    final RegisterActivity activity;

    QqLoginListener2(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        // Null and empty responses are only logged; the user sees no toast and no loading view is
        // shown.
        if (response == null) {
            Logger.error(RegisterActivity.TAG, "QQLogin onComplete", "response返回为空, 登录失败");
        } else {
            JSONObject jsonResponse = (JSONObject) response;

            if (jsonResponse != null && jsonResponse.length() == 0) {
                Logger.error(RegisterActivity.TAG, "QQLogin onComplete", "jsonResponse为空, 登录失败");
            } else {
                handleQqToken(jsonResponse);
            }
        }
    }

    /**
     * If any key is missing, getString throws JSONException. The catch logs it and tells the user,
     * so no login request is sent.
     */
    public void handleQqToken(JSONObject tokenJson) {
        try {
            // expires stays the string the SDK returned and is passed unchanged to setAccessToken.
            String token = tokenJson.getString("access_token");
            String expires = tokenJson.getString("expires_in");
            String openId = tokenJson.getString("openid");

            tokenJson.getString("oauth_consumer_key");
            Logger.info(RegisterActivity.TAG, "QQ LOGIN", "expires:" + expires);
            Logger.info(RegisterActivity.TAG, "QQ LOGIN", "openId:" + openId);

            // If any of the three values is empty, nothing more happens: no loading view, no
            // request and no toast.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                RegisterActivity.tencentInstance.setAccessToken(token,
                        expires);
                RegisterActivity.tencentInstance.setOpenId(openId);
                // Loading is shown before the request is built; the catch below dismisses it if
                // anything after this point throws.
                activity.showLoading();
                // The request carries type "qq" plus the access token and openid; the expiry is
                // not sent.
                LoginByQqParam param = new LoginByQqParam();
                param.setType("qq");
                LoginByQqParam.Qqparam qqparam = new LoginByQqParam.Qqparam();
                qqparam.setAccess_token(token);
                qqparam.setOpenid(openId);
                param.setQq(qqparam);

                activity.apiClient.requestLoginByQq(param);
            }

        } catch (Exception e) {
            Logger.error(RegisterActivity.TAG, "QQ LOGIN", "登录失败:" + e);
            activity.destroyLoading();
            AppHelper.showToast(R.string.login_failure);
        }
    }

    @Override
    public void onError(UiError uiError) {
        // Logs the SDK error code, detail and message joined by slashes; no toast is shown.
        Logger.error(RegisterActivity.TAG, "onError", "QQ登录出现错误:" + uiError.errorCode + "/"
                + uiError.errorDetail + "/" + uiError.errorMessage);
    }

    @Override
    public void onCancel() {
        AppHelper.showToast(R.string.user_cancel_qq_login);
    }
}
