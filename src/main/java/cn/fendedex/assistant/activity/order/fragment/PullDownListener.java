package cn.fendedex.assistant.activity.order.fragment;

import android.widget.ListView;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull from the start reloads page 1; a pull from the end asks for the next page, which a
 * successful reply already counted in pageNo.
 */
class PullDownListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final OrderSoldListFragment fragment;

    PullDownListener(OrderSoldListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.refreshOrderList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.requestOrderList();
    }
}
