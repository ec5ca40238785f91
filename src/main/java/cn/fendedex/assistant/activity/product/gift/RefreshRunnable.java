/*
 * Runnable that puts GiftPackageFragment's pull-to-refresh view into the refreshing state. Because
 * it touches a view, it has to run on the UI thread.
 */
package cn.fendedex.assistant.activity.product.gift;

class RefreshRunnable implements Runnable {
    final GiftPackageFragment fragment;

    RefreshRunnable(GiftPackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pullRefreshView.setRefreshing();
    }
}
