package cn.fendedex.assistant.activity.product.equipment;

import android.view.View;
import android.widget.Adapter;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

/**
 * Shows the "no more" footer only when the list holds items and only pull-from-start is allowed,
 * which follows a page shorter than pageSize.
 */
class ListLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final EquipmentFragment fragment;

    ListLastItemListener(EquipmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        Adapter adapter = fragment.listView.getAdapter();
        if (fragment.refreshListView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START && adapter != null && !adapter.isEmpty()) {
            fragment.footerView.setVisibility(View.VISIBLE);
        } else {
            fragment.footerView.setVisibility(View.GONE);
        }
    }
}
