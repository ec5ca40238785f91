/*
 * Sends 4, 3, 2, 1 and then 0 to the dialog's handler, one per second, so the chat opens about
 * five seconds after start.
 */
package cn.fendedex.assistant.activity.buy.pay;

/**
 * 发货失败提示框倒计时
 */
class CountdownThread extends Thread {

    final SendGoodsFailDialog dialog;

    CountdownThread(SendGoodsFailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        for (int i = 5 - 1; i >= 0; i--) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            dialog.handler.sendEmptyMessage(i);
        }
    }
}
