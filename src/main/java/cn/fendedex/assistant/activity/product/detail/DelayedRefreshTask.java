/*
 * Runnable posted after a pull-up page switch; when it runs, it ends the detail fragment's
 * pull-to-refresh state.
 */
package cn.fendedex.assistant.activity.product.detail;

class DelayedRefreshTask implements Runnable {

    final DetailRefreshListener refreshListener;

    DelayedRefreshTask(DetailRefreshListener refreshListener) {

        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.fragment.pullRefreshList.onRefreshComplete();
    }
}
