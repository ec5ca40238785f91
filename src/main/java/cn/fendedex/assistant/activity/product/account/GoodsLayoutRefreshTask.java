/*
 * Posted to the UI thread by GoodsPageDelayTask; asks the goods pager to measure and lay itself
 * out again.
 */
package cn.fendedex.assistant.activity.product.account;

class GoodsLayoutRefreshTask implements Runnable {
    GoodsPageDelayTask task;

    GoodsLayoutRefreshTask(GoodsPageDelayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.activity.pager.requestLayout();
    }
}
