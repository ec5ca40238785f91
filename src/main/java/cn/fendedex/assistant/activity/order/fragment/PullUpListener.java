package cn.fendedex.assistant.activity.order.fragment;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

/**
 * Scrolled to the last row: while more pages exist (mode BOTH) the footer starts loading the next
 * one, as a pull from the end would.
 */
class PullUpListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final OrderSoldListFragment fragment;

    PullUpListener(OrderSoldListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        if (fragment.pullRefreshList.getMode() == PullToRefreshBase.Mode.BOTH) {
            fragment.requestOrderList();
        }
    }
}
