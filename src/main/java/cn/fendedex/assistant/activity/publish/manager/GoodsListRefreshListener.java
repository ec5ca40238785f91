/*
 * Maps pull gestures to paging. Pulling down restarts at page 1, pulling up moves to the next
 * page, and both then ask the fragment to request the list. GoodsListCallback steps startNo back
 * when a later page fails.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.widget.ListView;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class GoodsListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final GoodsSoldFragment fragment;

    GoodsListRefreshListener(GoodsSoldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.startNo = 1;
        fragment.requestProductList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.startNo++;
        fragment.requestProductList();
    }
}
