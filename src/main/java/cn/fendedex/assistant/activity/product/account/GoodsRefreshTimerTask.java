/*
 * Fired on the timer thread 100 ms after a horizontal pull-up; it posts ScreenerLaunchTask to the
 * UI thread, which starts the next screen.
 */
package cn.fendedex.assistant.activity.product.account;

import java.util.TimerTask;

class GoodsRefreshTimerTask extends TimerTask {
    GoodsDetailRefreshListener listener;

    GoodsRefreshTimerTask(GoodsDetailRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.runOnUiThread(new ScreenerLaunchTask(this));
    }
}
