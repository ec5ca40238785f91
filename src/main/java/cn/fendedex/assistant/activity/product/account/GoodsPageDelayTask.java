/*
 * Timer task fired 500 ms after a page change. Views may only be touched on the UI thread, so it
 * posts the layout request there.
 */
package cn.fendedex.assistant.activity.product.account;

import java.util.TimerTask;

class GoodsPageDelayTask extends TimerTask {
    GoodsPageChangeListener listener;

    GoodsPageDelayTask(GoodsPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.runOnUiThread(new GoodsLayoutRefreshTask(this));
    }
}
