/*
 * Shows DLFragment's "no more data" footer when the list is scrolled to its last item. The footer
 * appears only when pull-up paging is off and the list has items, and is hidden otherwise.
 */
package cn.fendedex.assistant.activity.product.leveling;

import android.view.View;
import android.widget.Adapter;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class FooterVisibilityListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final DLFragment fragment;

    FooterVisibilityListener(DLFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        Adapter adapter = fragment.listView.getAdapter();
        // PULL_FROM_START is the mode onSuccess sets after a short page, so here it means the last
        // page has been reached.
        if (fragment.refreshList.getMode() == PullToRefreshBase.Mode.PULL_FROM_START && adapter != null && !adapter.isEmpty()) {
            fragment.noMoreDataView.setVisibility(View.VISIBLE);
        } else {
            fragment.noMoreDataView.setVisibility(View.GONE);
        }
    }
}
