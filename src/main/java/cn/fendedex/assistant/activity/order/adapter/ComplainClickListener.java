package cn.fendedex.assistant.activity.order.adapter;

import android.view.View;

/**
 * 投诉: passes the row position of a finished order to the listener.
 */
class ComplainClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final int position;

    ComplainClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onComplainClick(position);
    }
}
