package cn.fendedex.assistant.activity.order.adapter;

import android.app.Activity;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.util.UrlLauncher;

/**
 * Opens the complaint page for the order at the bound position. The adapter context must be an
 * Activity, or the cast fails.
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
		UrlLauncher.openComplaint((Activity)adapter.context, ((OrderModel) adapter.orders.get(this.position)).getOrder_id());
	}
}
