/*
 * Acts on the result of an SMS code request for FindPasswordActivity. On success it sends message
 * 1, then a countdown through the activity's handler, and finally restores the code button on the
 * UI thread. On failure it toasts the model's message and sends code 2.
 */
package cn.fendedex.assistant.activity.profile;

import android.os.Message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;

class FindPasswordCountdownTask implements Runnable {

    final FindPasswordActivity activity;
    final SendSmsCodeModel model;

    FindPasswordCountdownTask(FindPasswordActivity activity, SendSmsCodeModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void run() {
        if (model.isIs_send()) {
            activity.handler.sendEmptyMessage(1);
            try {
                // Counts from 60 down to 0 inclusive, so 61 messages go out about one second
                // apart; the handler shows the number while it is above 0.
                int time = 60;
                while (time >= 0) {
                    Message msg = Message.obtain();
                    msg.arg1 = time;
                    msg.what = 0;
                    activity.handler.sendMessage(msg);
                    time--;
                    Thread.sleep(1000);
                }
                // Runs only after the loop ends normally; if the sleep is interrupted, the catch
                // below skips it and the button keeps its last countdown state.
                activity.runOnUiThread(new FindPasswordEnableRunnable(this));
            } catch (InterruptedException ignored) {
            }
        } else {
            AppHelper.showToast(model.getMsg());
            activity.handler.sendEmptyMessage(2);
        }
    }
}
