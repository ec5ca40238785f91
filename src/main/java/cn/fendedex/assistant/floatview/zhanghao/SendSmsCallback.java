/*
 * Receives the voice-code request started by GetCodeClickListener and reports to the publish
 * view's handler. It sends message 1 and starts a countdown when the code was sent, message 2 with
 * the server's text when it was not, and message 5 after an error.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;

class SendSmsCallback implements HttpCallback {
    final GetCodeClickListener owner;

    SendSmsCallback(GetCodeClickListener getCodeClickListener) {
        this.owner = getCodeClickListener;
    }

    @Override
    public void onError(int requestCode, Exception exception, Object[] args) {
        AppHelper.showToast(exception.getMessage());
        // The view is reached through the listener's own owner field.
        this.owner.owner.handler.sendEmptyMessage(5);
    }

    @Override
    public void onRequestFinished(int requestCode, Object[] args) {
        AppHelper.showToast("取消验证码发送");
    }

    @Override
    public void onSuccess(int requestCode, Object result, Object[] args)
            throws Exception {
        SendSmsCodeModel model = (SendSmsCodeModel) result;
        if (model.isIs_send()) {
            this.owner.owner.handler.sendEmptyMessage(1);
            // CountdownRunnable then posts each remaining second to the same handler.
            new Thread(new CountdownRunnable(this)).start();
            return;
        }
        AppHelper.showToast(model.getMsg());
        this.owner.owner.handler.sendEmptyMessage(2);
    }
}
