/*
 * Drives paging of the order list by changing DataOrdersActivity's shared pageNo before each
 * loadOrders call. Unlike the coupon version, it leaves the refresh mode alone.
 */
package cn.fendedex.assistant.activity.mobiledata;

import cn.fendedex.assistant.widget.MyListView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class OrdersRefreshListener implements PullToRefreshBase.OnRefreshListener2<MyListView> {
    private final DataOrdersActivity activity;

    OrdersRefreshListener(DataOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<MyListView> refreshView) {
        // Pulling down starts again from page 1.
        this.activity.pageNo = 1;
        this.activity.loadOrders();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<MyListView> refreshView) {
        // Pulling up loads the next page, for example page 3 after page 2.
        this.activity.pageNo++;
        this.activity.loadOrders();
    }
}
