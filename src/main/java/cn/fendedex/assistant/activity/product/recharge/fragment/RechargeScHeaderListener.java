/*
 * When the last row of RechargeScFragment's product list becomes visible, decides whether
 * noMoreView is shown.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.view.View;
import android.widget.Adapter;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class RechargeScHeaderListener implements PullToRefreshBase.OnLastItemVisibleListener
{
    final RechargeScFragment fragment;
    
    RechargeScHeaderListener(final RechargeScFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onLastItemVisible() {
        // The adapter is read from the inner productListView rather than from the pull-to-refresh
        // wrapper.
        final Adapter adapter = this.fragment.productListView.getAdapter();
        // The view is shown only when the mode is PULL_FROM_START and the adapter has rows. A null
        // or empty adapter, or any other mode, hides it.
        if (this.fragment.pullRefreshList.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            if (adapter == null || adapter.isEmpty()) {
                this.fragment.noMoreView.setVisibility(View.GONE);
                return;
            }
            this.fragment.noMoreView.setVisibility(View.VISIBLE);
        }
        else {
            this.fragment.noMoreView.setVisibility(View.GONE);
        }
    }
}
