/*
 * Forwards a tap on a row's customer-service button to the adapter's listener with the bound row
 * position, ignoring it while no listener is set.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.view.View;

class KefuClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final int position;

    KefuClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onKefuClick(position);

    }
}
