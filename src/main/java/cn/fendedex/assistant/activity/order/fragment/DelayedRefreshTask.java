package cn.fendedex.assistant.activity.order.fragment;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread shortly after the list is set up; the pull-to-refresh view is told
 * on the UI thread to show its header and load the first page.
 */
class DelayedRefreshTask extends TimerTask {
    final OrderListFragment fragment;

    DelayedRefreshTask(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.refreshListView.setRefreshing();
            }
        });
    }
}
