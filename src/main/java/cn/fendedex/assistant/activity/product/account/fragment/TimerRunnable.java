/*
 * Runs on the UI thread for RefreshTimerTask and puts the fragment's pull-to-refresh grid into the
 * refreshing state.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

class TimerRunnable implements Runnable {
    final RefreshTimerTask task;

    TimerRunnable(RefreshTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.pullRefreshGridView.setRefreshing();
    }
}
