/*
 * Shows or hides the fragment's no-more-data footer whenever the last list item scrolls into view.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.view.View;
import android.widget.Adapter;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class GoodsSoldRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final GoodsSoldFragment fragment;

    GoodsSoldRefreshListener(GoodsSoldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        // The adapter is read from the inner ListView. A null or empty adapter keeps the footer
        // hidden, and PULL_FROM_START mode is set by GoodsListCallback after a short page.
        Adapter listAdapter = fragment.listView.getAdapter();
        // the footer is only shown when pulling up is disabled and the list has items
        if (fragment.refreshListView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START
                && listAdapter != null && !listAdapter.isEmpty()) {
            fragment.noMoreDataView.setVisibility(View.VISIBLE);
        } else {
            fragment.noMoreDataView.setVisibility(View.GONE);
        }
    }
}
