/*
 * Pull listener for GiftPackageFragment's grid. Pull-down resets pageIndex to 1 and requests that
 * page, and pull-up requests the current pageIndex. In either direction, when no network is
 * available it only ends the refresh.
 */
package cn.fendedex.assistant.activity.product.gift;

import cn.fendedex.assistant.http.base.connection.NetworkUtils;
import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class GiftPageRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> {
    final GiftPackageFragment fragment;

    GiftPageRefreshListener(GiftPackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        //判断是否有网络
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.pageIndex = 1;
            fragment.requestGifts(fragment.pageIndex);
        } else {
            // No request is sent in this case, so nothing else would end the refreshing state.
            fragment.pullRefreshView.onRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        //判断是否有网络
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            // pageIndex is not advanced here, so whatever pageIndex holds at this point is the
            // page requested.
            fragment.requestGifts(fragment.pageIndex);
        } else {
            fragment.pullRefreshView.onRefreshComplete();
        }
    }
}
