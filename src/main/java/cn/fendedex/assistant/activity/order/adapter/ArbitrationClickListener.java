package cn.fendedex.assistant.activity.order.adapter;

import android.view.View;

/**
 * 申请仲裁, or 查看聊天记录 on a finished order. Bound by both the bought and the sold order list; each passes the row position to its own
 * listener.
 */
class ArbitrationClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final SoldOrderAdapter soldAdapter;
    final int position;

    ArbitrationClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.soldAdapter = null;
        this.position = position;
    }

    ArbitrationClickListener(SoldOrderAdapter soldAdapter, int position) {
        this.adapter = null;
        this.soldAdapter = soldAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter != null) {
            if (adapter.listener != null)
                adapter.listener.onArbitrationClick(position);
        } else if (soldAdapter.listener != null) {
            soldAdapter.listener.onApplyArbitrateClick(position);
        }
    }
}
