/*
 * Uses the pull-up gesture on the game list to move to the next tag instead of loading more rows;
 * pull-down does nothing.
 */
package cn.fendedex.assistant.activity.game;

import android.os.Handler;
import android.widget.ListView;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class Game8868RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final Game8868Activity activity;

    Game8868RefreshListener(Game8868Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        // The Handler is created on the calling thread, so the runnable runs on that thread after
        // 200 ms.
        new Handler().postDelayed(new Game8868RefreshRunnable(this), 200);
    }
}
