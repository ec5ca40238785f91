package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.widget.Adapter;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

/**
 * The no-more-data view shows only under PULL_FROM_START with a non-empty adapter. A null or empty
 * adapter, or any other mode, hides it.
 */
class RechargeDcHeaderListener implements PullToRefreshBase.OnLastItemVisibleListener
{
    final RechargeDcFragment fragment;
    
    RechargeDcHeaderListener(final RechargeDcFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onLastItemVisible() {
        final Adapter adapter = this.fragment.listView.getAdapter();
        if (this.fragment.pullRefreshListView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            if (adapter == null || adapter.isEmpty()) {
                this.fragment.noMoreDataView.setVisibility(8);
                return;
            }
            this.fragment.noMoreDataView.setVisibility(0);
        }
        else {
            this.fragment.noMoreDataView.setVisibility(8);
        }
    }
}
