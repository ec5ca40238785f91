/*
 * Handles the reply to a send-SMS-code request. If the server reports the code as sent, it posts
 * message 1 to lock the phone field and starts a CountdownRunnable thread. Otherwise it posts
 * message 2 to re-enable the button and toasts the server's message.
 */
package cn.fendedex.assistant.activity.publish.account;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;

/**
 * 短信发送结果回调
 */
class SmsCodeCallback implements HttpCallback {
    final AccountPublishActivity activity;

    SmsCodeCallback(AccountPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int actionType, Object responseObj, Object... params) throws Exception {
        SendSmsCodeModel sendSmsCodeModel = (SendSmsCodeModel) responseObj;
        if (sendSmsCodeModel.isIs_send()) {
            activity.handler.sendEmptyMessage(1);// 标识验证码已发送
            new Thread(new CountdownRunnable(this)).start();
        } else {
            activity.handler.sendEmptyMessage(2);// 验证码发送失败
            AppHelper.showToast(sendSmsCodeModel.getMsg());
        }
    }

    @Override
    public void onError(int actionType, Exception request, Object... params) {
        // A request error only shows a toast; no message reaches the handler.
        AppHelper.showToast("验证码发送失败");
    }

    @Override
    public void onRequestFinished(int actionType, Object... params) {
    }
}
