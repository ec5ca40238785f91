package cn.fendedex.assistant.activity.order.adapter;

import android.view.View;

/**
 * 续充 / 再充一次: opens the product again to top up. Bound by both the bought and the sold order list; each passes the row position to its own
 * listener.
 */
class RechargeAgainClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final SoldOrderAdapter soldAdapter;
    final int position;

    RechargeAgainClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.soldAdapter = null;
        this.position = position;
    }

    RechargeAgainClickListener(SoldOrderAdapter soldAdapter, int position) {
        this.adapter = null;
        this.soldAdapter = soldAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter != null) {
            if (adapter.listener != null)
                adapter.listener.onRechargeAgainClick(position);
        } else if (soldAdapter.listener != null) {
            soldAdapter.listener.onViewProductClick(position);
        }
    }
}
