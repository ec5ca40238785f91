package cn.fendedex.assistant.activity.order.fragment;

import android.widget.ListView;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull from the start reloads page 1; a pull from the end asks for the next page, which a
 * successful reply already counted in pageNo.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final OrderListFragment fragment;

    RefreshListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.requestOrderList();
    }
}
