/*
 * Runs on the UI thread after RefreshTimerTask posts it, and sets the task's fragment's
 * pull-to-refresh view refreshing.
 */
package cn.fendedex.assistant.activity.product.gift;

class RefreshTimerRunnable implements Runnable {
    final RefreshTimerTask task;

    RefreshTimerRunnable(RefreshTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.pullRefreshView.setRefreshing();
    }
}
