/*
 * Runs the 60-second resend countdown on a background thread. It sends one tick a second to the
 * activity's handler, then queues ResetButtonRunnable on the UI thread.
 */
package cn.fendedex.assistant.activity.publish.account;

import android.os.Message;

/**
 * 短信发送倒数
 */
class CountdownRunnable implements Runnable {
    final SmsCodeCallback smsCallback;

    CountdownRunnable(SmsCodeCallback smsCallback) {
        this.smsCallback = smsCallback;
    }

    @Override
    public void run() {
        int i = 60;
        // Sends 61 ticks, from 60 down to 0. An interrupt ends the loop early but still reaches
        // the reset.
        while (i >= 0) {
            try {
                Message msg = Message.obtain();
                msg.arg1 = i;
                msg.what = 0;
                smsCallback.activity.handler.sendMessage(msg);
                i--;
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                break;
            }
        }
        smsCallback.activity.runOnUiThread(new ResetButtonRunnable(this));
    }
}
