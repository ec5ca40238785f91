package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.view.View;
import android.widget.Adapter;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

/**
 * The no-more view shows only under PULL_FROM_START with a non-empty adapter. A null or empty
 * adapter, or any other mode, hides it.
 */
class RechargeScHeaderListener implements PullToRefreshBase.g
{
    final RechargeScFragment fragment;
    
    RechargeScHeaderListener(final RechargeScFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void a() {
        final Adapter adapter = this.fragment.productListView.getAdapter();
        if (this.fragment.pullRefreshList.e() == PullToRefreshBase.b.PULL_FROM_START) {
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
