/*
 * Ends the pull-up refresh state on the list, then moves the adapter to its next tag, reaching the
 * activity through the refresh listener.
 */
package cn.fendedex.assistant.activity.game;

class Game8868RefreshRunnable implements Runnable {
    final Game8868RefreshListener refreshListener;

    Game8868RefreshRunnable(Game8868RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.activity.pullRefreshList.onRefreshComplete();
        refreshListener.activity.adapter.selectNextTag();
    }
}
