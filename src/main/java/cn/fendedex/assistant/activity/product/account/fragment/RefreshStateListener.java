package cn.fendedex.assistant.activity.product.account.fragment;

import android.view.View;
import android.widget.Adapter;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class RefreshStateListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final GoodsFragment fragment;

    RefreshStateListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        Adapter adapter = fragment.gridView.getAdapter();
        // The no-more-data footer shows only when getMode() reports PULL_FROM_START and the grid has
        // items; otherwise it is hidden.
        if (fragment.pullRefreshGridView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START && adapter != null && !adapter.isEmpty()) {
            fragment.noMoreDataView.setVisibility(View.VISIBLE);
        } else {
            fragment.noMoreDataView.setVisibility(View.GONE);
        }
    }
}
