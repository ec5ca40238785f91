package cn.fendedex.assistant.floatview.dingdan;

import android.os.Message;

/**
 * Counts down five seconds after a successful payment, then asks payResultHandler to open the
 * customer service chat of the order.
 */
class KefuChatThread extends Thread {
    final PayOrderAlert owner;

    KefuChatThread(PayOrderAlert owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // arg1 goes 5, 4, 3, 2, 1, one second apart; message 2 follows the last sleep.
        for (int seconds = 5; seconds > 0; seconds--) {
            Message msg = Message.obtain();
            msg.what = PayResultHandler.MSG_COUNTDOWN;
            msg.arg1 = seconds;
            owner.payResultHandler.sendMessage(msg);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        owner.payResultHandler.sendEmptyMessage(PayResultHandler.MSG_OPEN_CHAT);
    }
}
