/*
 * Runnable that GiftPackageWaitFragment.onResume posts with a delay; it puts the fragment's
 * pull-to-refresh grid into the refreshing state.
 */
package cn.fendedex.assistant.activity.product.gift;

class WaitRefreshRunnable implements Runnable {
    final GiftPackageWaitFragment fragment;

    WaitRefreshRunnable(GiftPackageWaitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pullRefresh.setRefreshing();
    }
}
