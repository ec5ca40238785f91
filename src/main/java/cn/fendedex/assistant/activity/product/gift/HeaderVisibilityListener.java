/*
 * When the grid's last item becomes visible, this shows the fragment's no-more view. It does so
 * only if pull-up is off (mode PULL_FROM_START) and the grid's adapter holds at least one item; in
 * every other case it hides the view.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.view.View;
import android.widget.Adapter;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class HeaderVisibilityListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final GiftPackageFragment fragment;

    HeaderVisibilityListener(GiftPackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        Adapter adapter = fragment.gridView.getAdapter();
        if (fragment.pullRefreshView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START &&
                adapter != null &&
                !adapter.isEmpty()) {
            fragment.noMoreView.setVisibility(View.VISIBLE);
        } else {
            fragment.noMoreView.setVisibility(View.GONE);
        }
    }
}
