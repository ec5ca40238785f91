/*
 * Handles the reply to a registration SMS-code send and blocks on Thread.sleep, so it must run on
 * a worker thread. If the server reports the code as sent, it posts one what=0 tick per second to
 * the activity handler, counting 60 down to 0, then posts RegisterCodeResetTask. Otherwise it
 * toasts the server message and posts what=2.
 */
package cn.fendedex.assistant.activity.login;

import android.os.Message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;

class RegisterSmsCountdownTask implements Runnable {

    final RegisterActivity activity;

    final SendSmsCodeModel model;

    RegisterSmsCountdownTask(RegisterActivity activity, SendSmsCodeModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void run() {
        if (model.isIs_send()) {
            // what=1 is posted once before the first tick.
            activity.handler.sendEmptyMessage(1);
            int countDown = 60;
            Message message;
            try {
                // Sends 61 ticks (60 through 0) and sleeps after each, so the reset runs about 61
                // seconds after start, a second after tick 0 re-enables the button. An interrupt
                // ends the loop early and skips the reset task.
                while (countDown >= 0) {
                    message = Message.obtain();
                    message.arg1 = countDown;
                    message.what = 0;
                    activity.handler.sendMessage(message);
                    countDown--;
                    Thread.sleep(1000);
                }
                activity.runOnUiThread(
                        new RegisterCodeResetTask(this)
                );

            } catch (InterruptedException e) {
            }
        } else {
            // The user gets both this server message and the generic failure toast from the what=2
            // handler branch.
            AppHelper.showToast(model.getMsg());
            activity.handler.sendEmptyMessage(2);
        }
    }

}
