package cn.fendedex.assistant.activity.buy.pay;

import android.os.Message;

/**
 * After a second-charge payment the goods are sent automatically: posts what=3 with the seconds
 * left of the wait, one second apart, then what=4, which asks for the order again to see how
 * delivery went. Only PayStatusHandler touches the UI.
 */
class PayStartThread extends Thread {
    /** Seconds to wait for the delivery before the order is looked at again. */
    private static final int WAIT_SECONDS = 15;

    final NewPayActivity activity;

    PayStartThread(NewPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = WAIT_SECONDS; i > 0; i--) {
            Message msg = Message.obtain();
            msg.what = 3;
            msg.arg1 = i;
            activity.handler.sendMessage(msg);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        activity.handler.sendEmptyMessage(4);
    }
}
