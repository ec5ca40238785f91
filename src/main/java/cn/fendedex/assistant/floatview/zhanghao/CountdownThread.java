package cn.fendedex.assistant.floatview.zhanghao;

import android.os.Message;

class CountdownThread extends Thread {
    final PayBalanceAlert owner;

    CountdownThread(PayBalanceAlert owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int seconds = 5;
        // The loop runs five times, so arg1 goes 5, 4, 3, 2, 1, one second apart. MSG_FINISH
        // follows after the last sleep.
        while(seconds-->0) {
            Message msg = Message.obtain();
            msg.what = PayBalanceAlert.MSG_TICK;
            msg.arg1 = seconds+1;
            owner.countdownHandler.sendMessage(msg);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        owner.countdownHandler.sendEmptyMessage(PayBalanceAlert.MSG_FINISH);
    }
}
