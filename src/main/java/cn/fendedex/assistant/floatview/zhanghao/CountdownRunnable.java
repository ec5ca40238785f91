/*
 * Posts a countdown to the publish view's handler: message 0 with arg1 going from 60 down to 0,
 * one per second, 61 in all, then message 5. Message 5 is also sent when the sleep is interrupted.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.os.Message;

class CountdownRunnable implements Runnable {
    final SendSmsCallback owner;

    CountdownRunnable(SendSmsCallback sendSmsCallback) {
        this.owner = sendSmsCallback;
    }

    @Override
    public void run() {
        try {
            int i = 60;
            while (i >= 0) {
                Message message = Message.obtain();
                message.arg1 = i;
                message.what = 0;
                // Reaches the view through SendSmsCallback, then GetCodeClickListener.
                this.owner.owner.owner.handler.sendMessage(message);
                Thread.sleep(1000L);
                i -= 1;
            }
        } catch (InterruptedException e) {
        }
        this.owner.owner.owner.handler.sendEmptyMessage(5);
    }
}
