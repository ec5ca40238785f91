/*
 * Passes a pull-down on a rank fragment's list to requestRankGames. Pull-up does nothing, matching
 * the PULL_FROM_START mode the fragment sets.
 */
package cn.fendedex.assistant.activity.rank;

import android.widget.ListView;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class GameRankRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final GameRankFragment fragment;

    GameRankRefreshListener(GameRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.requestRankGames();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
