/*
 * Posted by GameRankFragment.initList; after the delay it calls setRefreshing on the list, which
 * must already be set.
 */
package cn.fendedex.assistant.activity.rank;

class GameRankStopRefreshTask implements Runnable {

    final GameRankFragment fragment;

    GameRankStopRefreshTask(GameRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.setRefreshing();
    }
}
