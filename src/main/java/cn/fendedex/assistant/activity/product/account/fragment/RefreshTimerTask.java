/*
 * Timer task that moves to the UI thread through the fragment's activity and runs a TimerRunnable
 * there, which starts the grid refresh.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final GoodsFragment fragment;

    RefreshTimerTask(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getActivity().runOnUiThread(new TimerRunnable(this));
    }
}
