/*
 * Click handler that opens OrderActivity from an OrderPayCardActivity and finishes that activity.
 * It also finishes the NewPayActivity held by the static activityRef, then sets that field to
 * null.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.order.OrderActivity;

class GotoOrderListListener implements android.view.View.OnClickListener {
	final OrderPayCardActivity activity;

	GotoOrderListListener(OrderPayCardActivity orderpaycardactivity) {
		activity = orderpaycardactivity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(activity, OrderActivity.class);
		activity.startActivity(intent);
		activity.finish();
		if (NewPayActivity.activityRef.get() != null) {
			NewPayActivity.activityRef.get().finish();
			NewPayActivity.activityRef = null;
		}
	}
}
