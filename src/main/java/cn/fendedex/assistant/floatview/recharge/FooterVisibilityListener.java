package cn.fendedex.assistant.floatview.recharge;

import android.view.View;
import android.widget.Adapter;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class FooterVisibilityListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final RechargeProductPanel panel;
    FooterVisibilityListener(RechargeProductPanel panel) {
        this.panel = panel;
    }
    @Override
    public void onLastItemVisible() {
        Adapter listAdapter = panel.gridView.getAdapter();
        // Shown only when refreshGrid.getMode() equals PULL_FROM_START, which onSuccess sets after a
        // short page, and the adapter has items. An empty list uses the empty view instead.
        if (panel.refreshGrid.getMode() == PullToRefreshBase.Mode.PULL_FROM_START && listAdapter != null && !listAdapter.isEmpty()) { // 没有更多数据且列表不为空时显示提示
            panel.noMoreView.setVisibility(View.VISIBLE);
        } else {
            panel.noMoreView.setVisibility(View.GONE);
        }
    }
}
