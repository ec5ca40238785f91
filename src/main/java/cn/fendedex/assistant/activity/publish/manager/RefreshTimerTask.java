/*
 * Timer job that posts a RefreshCompleteRunnable to the parent activity's UI thread, because a
 * Timer runs its tasks on a background thread.
 */
package cn.fendedex.assistant.activity.publish.manager;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final GoodsSoldFragment fragment;

    RefreshTimerTask(GoodsSoldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.parentActivity.runOnUiThread(new RefreshCompleteRunnable(this));
    }
}
