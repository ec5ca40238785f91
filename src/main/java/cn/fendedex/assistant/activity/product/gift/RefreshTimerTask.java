/*
 * TimerTask whose run executes on the Timer's background thread. It hands the refresh to the UI
 * thread through the fragment activity's runOnUiThread.
 */
package cn.fendedex.assistant.activity.product.gift;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final GiftPackageFragment fragment;

    RefreshTimerTask(GiftPackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getActivity().runOnUiThread(new RefreshTimerRunnable(this));
    }
}
