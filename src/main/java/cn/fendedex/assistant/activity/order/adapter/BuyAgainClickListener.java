package cn.fendedex.assistant.activity.order.adapter;

import android.view.View;

/**
 * 再次购买: buys the same product again. Bound by both the bought and the sold order list; each passes the row position to its own
 * listener.
 */
class BuyAgainClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final SoldOrderAdapter soldAdapter;
    final int position;

    BuyAgainClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.soldAdapter = null;
        this.position = position;
    }

    BuyAgainClickListener(SoldOrderAdapter soldAdapter, int position) {
        this.adapter = null;
        this.soldAdapter = soldAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter != null) {
            if (adapter.listener != null)
                adapter.listener.onBuyAgainClick(position);
        } else if (soldAdapter.listener != null) {
            soldAdapter.listener.onBuyAgainClick(position);
        }
    }
}
