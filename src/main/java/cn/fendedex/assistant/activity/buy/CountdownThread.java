/*
 * Drives a five-second countdown on a background thread: it posts what 1 with arg1 counting from 5
 * down to 1, one second apart, then posts what 2, so activity.handler must be assigned before
 * start() is called.
 */
package cn.fendedex.assistant.activity.buy;

import android.os.Message;

class CountdownThread extends Thread{
    final BaseBuyActivity activity;

    CountdownThread(BaseBuyActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
       for (int i = 5; i > 0; i--) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.arg1 = i;
            activity.handler.sendMessage(msg);
            try {
                Thread.sleep(1000); // 线程暂停的时间
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        activity.handler.sendEmptyMessage(2);
    }
}
