package cn.fendedex.assistant.activity.buy.pay;

import android.os.Message;

/**
 * Posts what=1 with arg1 counting 5 down to 1, one second apart, then what=2, which opens the
 * order chat. Only PayStatusHandler touches the UI.
 */
class ContactServiceThread extends Thread {
    final NewPayActivity activity;

    ContactServiceThread(NewPayActivity activity) {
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
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        activity.handler.sendEmptyMessage(2);
    }
}
