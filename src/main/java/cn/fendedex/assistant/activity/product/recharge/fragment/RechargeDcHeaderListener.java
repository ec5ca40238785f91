/*
 * When the last row of RechargeDcFragment's list becomes visible, decides whether noMoreDataView
 * is shown.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.view.View;
import android.widget.Adapter;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class RechargeDcHeaderListener implements PullToRefreshBase.OnLastItemVisibleListener
{
    final RechargeDcFragment fragment;
    
    RechargeDcHeaderListener(final RechargeDcFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onLastItemVisible() {
        // The adapter is read from the inner listView rather than from the pull-to-refresh
        // wrapper.
        final Adapter adapter = this.fragment.listView.getAdapter();
        // The view is shown only when the mode is PULL_FROM_START and the adapter has rows. A null
        // or empty adapter, or any other mode, hides it.
        if (this.fragment.pullRefreshListView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            if (adapter == null || adapter.isEmpty()) {
                this.fragment.noMoreDataView.setVisibility(View.GONE);
                return;
            }
            this.fragment.noMoreDataView.setVisibility(View.VISIBLE);
        }
        else {
            this.fragment.noMoreDataView.setVisibility(View.GONE);
        }
    }
}
