/*
 * Runs on the UI thread for RefreshTimerTask and starts the fragment's pull-to-refresh, skipping
 * it when the list view is null.
 */
package cn.fendedex.assistant.activity.publish.manager;

class RefreshCompleteRunnable implements Runnable {
    final RefreshTimerTask parent;

    RefreshCompleteRunnable(RefreshTimerTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.fragment.refreshListView != null)
            parent.fragment.refreshListView.setRefreshing();
    }
}
