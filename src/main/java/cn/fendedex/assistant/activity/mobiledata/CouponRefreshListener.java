/*
 * Drives paging of the coupon list by changing DataCouponActivity's shared pageNo before each
 * loadCoupons call; the listener keeps no state of its own.
 */
package cn.fendedex.assistant.activity.mobiledata;

import cn.fendedex.assistant.widget.MyListView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class CouponRefreshListener implements PullToRefreshBase.OnRefreshListener2<MyListView> {
    private final DataCouponActivity activity;

    CouponRefreshListener(DataCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<MyListView> refreshView) {
        // Pulling down restarts at page 1 and sets mode BOTH so that both pull directions are
        // enabled again.
        this.activity.pageNo = 1;
        this.activity.pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        this.activity.loadCoupons();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<MyListView> refreshView) {
        // Pulling up asks for the next page, for example page 2 becomes 3 before the load.
        this.activity.pageNo++;
        this.activity.loadCoupons();
    }
}
