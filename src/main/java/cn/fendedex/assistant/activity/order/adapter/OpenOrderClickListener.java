/*
 * Starts OrderDetailActivity for an order row, handing it the order id under the "order_id" extra.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.order.OrderDetailActivity;

/**
 * Opens the detail page of the order at the bound position.
 */
class OpenOrderClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;
	final int position;
	
	OpenOrderClickListener(OrderListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, OrderDetailActivity.class);
		// The order is looked up by position at tap time, so the id comes from the list as it is
		// when tapped, not when bound.
		intent.putExtra("order_id", adapter.orders.get(this.position).getOrder_id());
		adapter.context.startActivity(intent);
	}
}
