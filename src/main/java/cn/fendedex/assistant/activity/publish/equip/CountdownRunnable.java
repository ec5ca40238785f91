/*
 * Runs a one-second countdown after a code is sent. It posts what=0 messages to the activity
 * handler with arg1 going from 60 down to 0, then runs CountdownFinishedRunnable on the UI thread.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.os.Message;

class CountdownRunnable implements Runnable {


    final SmsCodeCallback owner;

    CountdownRunnable(SmsCodeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // This sends 61 messages over about 61 seconds. An interrupt ends the loop early, but the
        // finish step below still runs.
        for (int seconds = 60; seconds >= 0; --seconds) {
            try {
                Message message = Message.obtain();
                message.arg1 = seconds;
                message.what = 0;
                this.owner.activity.handler.sendMessage(message);
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                break;
            }
        }

        this.owner.activity.runOnUiThread(new CountdownFinishedRunnable(this));
    }
}
