/*
 * Passes a pull-down on the tag list to SingleGameRankActivity.requestTagGames. Pull-up does
 * nothing, matching the PULL_FROM_START mode the activity sets.
 */
package cn.fendedex.assistant.activity.rank;

import android.widget.ListView;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class SingleRankRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final SingleGameRankActivity activity;

    SingleRankRefreshListener(SingleGameRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.requestTagGames();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
