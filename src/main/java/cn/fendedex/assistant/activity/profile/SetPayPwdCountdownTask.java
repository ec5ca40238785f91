package cn.fendedex.assistant.activity.profile;

import android.os.Message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;

/**
 * Acts on an SMS code result for SetPayPwdActivity. On success it sends message 1 and then counts
 * from 60 down to 0, one handler message per second, 61 in all, before restoring the code button
 * on the UI thread. On failure it toasts the model's message and sends code 2.
 */
class SetPayPwdCountdownTask implements Runnable {

    final SetPayPwdActivity activity;
    final SendSmsCodeModel model;

    SetPayPwdCountdownTask(SetPayPwdActivity activity, SendSmsCodeModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void run() {
        if (model.isIs_send()) {
            activity.handler.sendEmptyMessage(1);
            try {
                int time = 60;
                while (time >= 0) {
                    Message msg = Message.obtain();
                    msg.arg1 = time;
                    msg.what = 0;
                    activity.handler.sendMessage(msg);
                    time--;
                    Thread.sleep(1000);
                }
                // Reached only when the loop finishes; an interrupted sleep lands in the catch
                // below and skips this step, leaving the button in its last countdown state.
                activity.runOnUiThread(new SetPayPwdEnableRunnable(this));
            } catch (InterruptedException ignored) {
            }
        } else {
            AppHelper.showToast(model.getMsg());
            activity.handler.sendEmptyMessage(2);
        }
    }
}
