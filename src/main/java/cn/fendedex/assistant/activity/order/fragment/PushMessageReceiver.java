/*
 * Broadcast receiver that keeps the fragment's order list in step with push messages. For
 * push_msg_type 0, it sets the new status on the first order whose id matches, refreshes the
 * adapter and clears PushMsgHandler.isOrderPushing. For type 2, it only refreshes the adapter.
 * Other types are ignored.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.fendedex.assistant.service.PushMsgHandler;

class PushMessageReceiver extends BroadcastReceiver {
    final OrderListFragment fragment;

    PushMessageReceiver(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.fendedex.assistant.action.push_msg".equals(intent.getAction())) {
            // Bundle.getInt returns 0 when the key is absent, so a message without push_msg_type
            // is handled as type 0.
            int push_msg_type = intent.getExtras().getInt("push_msg_type");
            if (push_msg_type == 0) {
                String order_id = intent.getExtras().getString("order_id");
                int order_status = intent.getExtras().getInt("order_status");

                // When no order matches, no status changes, but the adapter is still refreshed and
                // the flag still cleared.
                for (int i = 0; i < fragment.orders.size(); i++) {
                    if (fragment.orders.get(i).getOrder_id().equals(order_id)) {
                        fragment.orders.get(i).setOrder_status(order_status);
                        break;
                    }
                }
                fragment.orderAdapter.notifyDataSetChanged();
                PushMsgHandler.isOrderPushing = false;
            }
            if (push_msg_type == 2) {
                fragment.orderAdapter.notifyDataSetChanged();
            }
        }
    }
}
