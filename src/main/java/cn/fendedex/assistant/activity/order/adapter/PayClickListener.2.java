package cn.fendedex.assistant.activity.order.adapter;

import android.view.View;

class PayClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final int position;

    PayClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onPayClick(position);
    }
}
