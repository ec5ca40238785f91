/*
 * Connects pull-to-refresh gestures on the goods grid to GoodsFragment's paging. Pulling down
 * resets the page to 1 and reloads, while pulling up requests again with whatever pageNo the
 * fragment currently holds.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

/**
 * 商品查询结果刷新事件
 */
class GoodsRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> {
    final GoodsFragment fragment;

    GoodsRefreshListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        // The reset must happen before the request so that the request asks for the first page.
        fragment.pageNo = 1;
        fragment.requestProductList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        fragment.requestProductList();
    }
}
