/*
 * Pull listener for the taken-gifts grid. Pull-down empties the shared list and restarts at page
 * 1; pull-up fetches the current page, which onSuccess advances only after a full page.
 */
package cn.fendedex.assistant.activity.product.gift;

import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class TakenRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> {
    final GiftPackageTakenFragment fragment;

    TakenRefreshListener(GiftPackageTakenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        // The list is cleared before the request, so the append in onSuccess starts from an empty
        // list.
        fragment.gifts.clear();
        fragment.page = 1;
        fragment.httpRequester.getUserGiftList(fragment.page, fragment.pageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        fragment.httpRequester.getUserGiftList(fragment.page, fragment.pageSize);
    }
}
