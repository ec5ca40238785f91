package cn.fendedex.assistant.activity.profile.security;

import android.os.Message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;

/**
 * Counts down after a code request. It sleeps between ticks, so it must run off the UI thread;
 * views are touched only through countdownHandler.
 */
class SendCodeTask implements Runnable {

    final ModifyQuestionCheckActivity activity;
    final SendSmsCodeModel model;

    SendCodeTask(ModifyQuestionCheckActivity activity, SendSmsCodeModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void run() {
        if (model.isIs_send()) {
            activity.countdownHandler.sendEmptyMessage(1);
            try {
                // 60 down to 0, one tick a second; the final 0 re-enables the button.
                int time = 60;
                while (time >= 0) {
                    Message msg = Message.obtain();
                    msg.arg1 = time;
                    msg.what = 0;
                    activity.countdownHandler.sendMessage(msg);
                    time--;
                    Thread.sleep(1000);
                }
            } catch (InterruptedException ignored) {
            }
        } else {
            AppHelper.showToast(model.getMsg());
            activity.countdownHandler.sendEmptyMessage(2);
        }
    }
}
