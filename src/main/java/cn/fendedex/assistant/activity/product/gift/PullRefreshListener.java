/*
 * Turns pull gestures into paging of the wait fragment's gift list, setting the fragment's gifts
 * and page fields before each loadData call.
 */
package cn.fendedex.assistant.activity.product.gift;

import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> {
    private final GiftPackageWaitFragment giftPackageWaitFragment;

    PullRefreshListener(GiftPackageWaitFragment giftPackageWaitFragment) {
        this.giftPackageWaitFragment = giftPackageWaitFragment;
    }

    // reset the list and reload from the first page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        giftPackageWaitFragment.gifts.clear();
        // Both fields are set before loadData runs, so that load sees an empty list and page 1.
        giftPackageWaitFragment.page = 1;
        giftPackageWaitFragment.loadData();
    }

    // load the next page
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        // The page moves forward before loading, so going from page 2 to 3 makes loadData see 3.
        giftPackageWaitFragment.page++;
        giftPackageWaitFragment.loadData();
    }
}
