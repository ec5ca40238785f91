/*
 * Shows the no-more-data view of an AccountListPlate when the last grid item becomes visible. This
 * happens only if the refresh mode is PULL_FROM_START and the adapter has items.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;
import android.widget.Adapter;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final AccountListPlate owner;

    PullRefreshListener(AccountListPlate accountListPlate) {
        this.owner = accountListPlate;
    }

    @Override
    public void onLastItemVisible() {
        Adapter adapter = this.owner.listGrid.getAdapter();
        // A null or empty adapter counts as no data, so the view is hidden.
        if ((this.owner.refreshGrid.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) && (adapter != null) && (!adapter.isEmpty())) {
            this.owner.noMoreDataView.setVisibility(View.VISIBLE);
            return;
        }
        this.owner.noMoreDataView.setVisibility(View.GONE);
    }
}
