/*
 * HTTP callback for the SMS code request. When the model says the code was sent, it posts what=1
 * to the activity handler and starts the countdown thread. Otherwise it posts what=2 and shows the
 * server message. A network error only shows a fixed failure toast and sends no handler message.
 */
package cn.fendedex.assistant.activity.publish.equip;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;

class SmsCodeCallback implements HttpCallback {


    final EquipPublishActivity activity;

    SmsCodeCallback(EquipPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... args) throws Exception {
        SendSmsCodeModel model = (SendSmsCodeModel) result;
        if (model.isIs_send()) {
            this.activity.handler.sendEmptyMessage(1);
            // The countdown sleeps between ticks, so it runs on its own thread and reports through
            // the handler.
            Thread countdownThread = new Thread(new CountdownRunnable(this));
            countdownThread.start();
        } else {
            this.activity.handler.sendEmptyMessage(2);
            AppHelper.showToast(model.getMsg());
        }

    }

    @Override
    public void onError(int requestCode, Exception e, Object... args) {
        AppHelper.showToast("验证码发送失败");
    }

    @Override
    public void onRequestFinished(int requestCode, Object... args) {
    }
}
