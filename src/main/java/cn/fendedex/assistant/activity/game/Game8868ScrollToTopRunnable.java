/*
 * Smoothly scrolls the inner list view of Game8868Activity back to its first row when run.
 */
package cn.fendedex.assistant.activity.game;


class Game8868ScrollToTopRunnable implements Runnable {
    final Game8868Activity activity;

    Game8868ScrollToTopRunnable(Game8868Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pullRefreshList.getRefreshableView().smoothScrollToPosition(0);
    }
}
