/*
 * HTTP callback for an arbitration lookup on the order at a fixed index in the fragment's orders
 * list. Every callback method hides the fragment's loading indicator. On a successful
 * ChatOrderApi.ONLINE_NUM reply, a true result opens arbitration through UrlLauncher. A false
 * result starts OrderApplyArbitrateActivity with the order id as the order_id extra.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.content.Intent;

import cn.fendedex.assistant.activity.order.OrderApplyArbitrateActivity;
import cn.fendedex.assistant.http.api.ChatOrderApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.util.UrlLauncher;

class OrderArbitrateCallback implements HttpCallback {
    final OrderListFragment fragment;
    final int orderIndex;

    /**
     * The index is captured when the callback is built, but the order is read only when the reply
     * arrives. The list must still hold an entry at that index by then.
     */
    OrderArbitrateCallback(OrderListFragment fragment, final int orderIndex) {
        this.fragment = fragment;
        this.orderIndex = orderIndex;
    }

    @Override
    public void onRequestFinished(int requestType, Object... requestTags) {
        fragment.hideLoading();
    }

    @Override
    public void onSuccess(int requestType, Object result, Object... requestTags) throws Exception {
        // Loading is hidden in every outcome: here, in onRequestFinished and in onError.
        fragment.hideLoading();
        // Only ONLINE_NUM replies act. Any other request type only hides the loading indicator.
        switch (requestType) {
            case ChatOrderApi.ONLINE_NUM:
                // The result is cast straight to Boolean. A null or non-Boolean result throws from
                // onSuccess.
                if ((Boolean) result) {
                    UrlLauncher.openArbitration(fragment.activity, fragment.orders.get(orderIndex).getOrder_id());
                } else {
                    Intent intent = new Intent(fragment.activity, OrderApplyArbitrateActivity.class);
                    intent.putExtra("order_id", fragment.orders.get(orderIndex).getOrder_id());
                    fragment.startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onError(int requestType, Exception exception, Object... requestTags) {
        fragment.hideLoading();
    }
}
