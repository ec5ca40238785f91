/*
 * Handles both pull gestures on the detail list. Pulling down re-requests the game detail for the
 * fragment's game id. Pulling up moves the activity's view pager to the next page if one exists,
 * then ends the refresh state 500 ms later.
 */
package cn.fendedex.assistant.activity.product.detail;

import android.os.Handler;

import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.widget.MyListView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class DetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<MyListView> {

    final DetailFragment fragment;

    DetailRefreshListener(DetailFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<MyListView> refreshView) {
        fragment.requester.requestGameDetail(fragment.gameId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<MyListView> refreshView) {
        // Advances only when a next page exists; with 3 pages at index 2, the pager and the
        // refresh state are left untouched.
        if (((GameInfoActivity) fragment.activity).viewPager.getAdapter().getCount() > ((GameInfoActivity) fragment.activity).viewPager
                .getCurrentItem() + 1) {
            ((GameInfoActivity) fragment.activity).viewPager
                    .setCurrentItem(((GameInfoActivity) fragment.activity).viewPager.getCurrentItem() + 1);
            new Handler().postDelayed(new DelayedRefreshTask(this), 500);
        }
    }
}
