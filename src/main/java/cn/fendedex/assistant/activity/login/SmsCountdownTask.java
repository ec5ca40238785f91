/*
 * Handles the reply to a login SMS-code send and blocks on Thread.sleep, so it must run on a
 * worker thread. When the code was sent, it posts one what=0 tick per second to uiHandler,
 * counting 60 down to 0, then posts LoginCodeResetTask to the UI thread. Otherwise it toasts the
 * server message and posts what=2.
 */
package cn.fendedex.assistant.activity.login;

import android.os.Message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;

class SmsCountdownTask implements Runnable {

    final LoginActivity activity;

    final SendSmsCodeModel model;

    SmsCountdownTask(LoginActivity activity, SendSmsCodeModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void run() {
        if (model.isIs_send()) {
            // what=1 is posted once before the first tick.
            activity.uiHandler.sendEmptyMessage(1);
            int countDown = 60;
            Message message;
            try {
                // Sends 61 ticks (60 through 0) and sleeps after each, so the reset runs about a
                // second after tick 0. An interrupt stops the loop and skips the reset, leaving
                // the button as the last tick left it.
                while (countDown >= 0) {
                    message = Message.obtain();
                    message.arg1 = countDown;
                    message.what = 0;
                    activity.uiHandler.sendMessage(message);
                    countDown--;
                    Thread.sleep(1000);
                }
                activity.runOnUiThread(
                        new LoginCodeResetTask(this)
                );

            } catch (InterruptedException e) {
            }
        } else {
            // The user sees this server message plus the generic failure toast from the what=2
            // handler branch.
            AppHelper.showToast(model.getMsg());
            activity.uiHandler.sendEmptyMessage(2);
        }
    }

}
