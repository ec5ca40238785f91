/*
 * Opens the configured share URL for a row's order, passing the button text and the order id found
 * at that position when tapped.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.app.Activity;
import android.view.View;

import cn.fendedex.assistant.entity.order.OrderShareTextAndUrl;
import cn.fendedex.assistant.util.UrlLauncher;

class ShareClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final OrderShareTextAndUrl url;
    final int position;

    ShareClickListener(OrderListAdapter adapter, OrderShareTextAndUrl url, int position) {
        this.adapter = adapter;
        this.url = url;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String shareUrl = url.url;
        String buttonText = url.buttonText;
        // The adapter's context is cast to Activity, so the adapter must be built with an Activity
        // context.
        UrlLauncher.openOrderUrl((Activity) adapter.context, buttonText, shareUrl,
                adapter.orders.get(position).getOrder_id());
    }
}
