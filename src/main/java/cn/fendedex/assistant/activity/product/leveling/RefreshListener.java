/*
 * Connects the list's pull gestures to DLFragment paging. Pulling down reloads from page 1, and
 * pulling up requests the next page at the current startNo.
 */
package cn.fendedex.assistant.activity.product.leveling;

import android.widget.ListView;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final DLFragment fragment;

    RefreshListener(DLFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets to the first page so onSuccess replaces the list instead of appending. The
        // request is skipped while another one is pending.
        fragment.startNo = 1;
        fragment.loadProducts();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // startNo already points past the last page loaded, because onSuccess increments it.
        fragment.loadProducts();
    }
}
