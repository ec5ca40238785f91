package cn.fendedex.assistant.activity.order.fragment;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

/**
 * Scrolled to the last row: while more pages exist (mode BOTH) the footer starts loading the next
 * one, as a pull from the end would.
 */
class LoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final OrderListFragment fragment;

    LoadMoreListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        if (fragment.refreshListView.getMode() == PullToRefreshBase.Mode.BOTH) {
            fragment.requestOrderList();
        }
    }
}
