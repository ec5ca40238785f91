/*
 * Counts down the wait after an SMS code request for the step-two view, sending every update
 * through its handler. It sleeps a second between ticks, so it blocks whatever thread runs it for
 * about a minute.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.os.Message;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;

class SmsCountdownTask implements Runnable {
    final GoodsPublishNextView publishView;
    final SendSmsCodeModel model;

    SmsCountdownTask(GoodsPublishNextView publishView, SendSmsCodeModel model) {
        this.publishView = publishView;
        this.model = model;
    }

    @Override
    public void run() {
        // A sent code first locks the phone field (what=1). It then sends what=0 ticks with arg1 =
        // 60, 59 … 0, one a second: 61 messages over about 61 seconds.
        if (this.model.isIs_send()) {
            this.publishView.handler.sendEmptyMessage(1);
            int time = 60;
            try {
                while (time >= 0) {
                    Message message = Message.obtain();
                    message.arg1 = time;
                    message.what = 0;
                    this.publishView.handler.sendMessage(message);
                    time--;
                    Thread.sleep(1000);
                }
                // After the last tick, post runs on the view's thread to show authSwitchLayout and
                // hide the code button.
                this.publishView.authSwitchLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        publishView.authSwitchLayout.setVisibility(View.VISIBLE);
                        publishView.getCodeButton.setVisibility(View.GONE);
                        publishView.getCodeButton.setTextColor(publishView.getResources().getColor(R.color.blue_text));
                        publishView.getCodeButton.setEnabled(true);
                    }
                });
            } catch (InterruptedException e) {
            }
        } else {
            // A code that was not sent shows the server's message, then re-enables the button
            // through what=2.
            AppHelper.showToast(this.model.getMsg());
            this.publishView.handler.sendEmptyMessage(2);
        }
    }
}
