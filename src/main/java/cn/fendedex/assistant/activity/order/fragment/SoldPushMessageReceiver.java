/*
 * Broadcast receiver that applies push messages to the sold-orders list. For push_msg_type 0, it
 * updates the status of the first order with a matching id, refreshes the adapter and clears
 * PushMsgHandler.isOrderPushing. For type 2, it only refreshes the adapter.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.fendedex.assistant.service.PushMsgHandler;

class SoldPushMessageReceiver extends BroadcastReceiver {
    final OrderSoldListFragment fragment;

    SoldPushMessageReceiver(OrderSoldListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.fendedex.assistant.action.push_msg".equals(intent.getAction())) {
            // A missing push_msg_type reads as 0 through Bundle.getInt, so it takes the
            // status-update path.
            int push_msg_type = intent.getExtras().getInt("push_msg_type");
            if (push_msg_type == 0) {
                String order_id = intent.getExtras().getString("order_id");
                int order_status = intent.getExtras().getInt("order_status");

                // The loop stops at the first match. When no id matches, the list is left as is,
                // yet the refresh and the flag reset still run.
                for (int i = 0; i < fragment.orderList.size(); i++) {
                    if (fragment.orderList.get(i).getOrder_id().equals(order_id)) {
                        fragment.orderList.get(i).setOrder_status(order_status);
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
