/*
 * Connects pull gestures on the product grid to RechargeProductPanel paging. Pulling down restarts
 * from page 1, and pulling up loads the next page using the panel's current pageNo.
 */
package cn.fendedex.assistant.floatview.recharge;

import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>{

    final RechargeProductPanel panel;
    PullRefreshListener2(RechargeProductPanel panel) {
        this.panel = panel;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        // Resetting pageNo first makes onSuccess clear the list before it adds the results.
        panel.pageNo = 1;
        panel.loadProducts();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        panel.loadProducts();
    }
}
