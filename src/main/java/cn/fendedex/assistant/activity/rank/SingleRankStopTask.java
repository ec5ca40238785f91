/*
 * Posted by SingleGameRankActivity.onCreate; after the delay it calls setRefreshing on the
 * activity's list.
 */
package cn.fendedex.assistant.activity.rank;

class SingleRankStopTask implements Runnable {

    final SingleGameRankActivity activity;

    SingleRankStopTask(SingleGameRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setRefreshing();
    }
}
