/*
 * Handles the confirm button of a cancel-order dialog: it closes the dialog, shows the activity's
 * loading indicator and sends a cancel request for the activity's current order, with the stored
 * user id, through a new OrderApi.
 */
package cn.fendedex.assistant.activity.order;

import android.app.Dialog;
import android.view.View;

import cn.fendedex.assistant.http.api.OrderApi;
import cn.fendedex.assistant.http.vo.param.order.CancelOrderParam;
import cn.fendedex.assistant.util.SharedPrefs;

class CancelOrderClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;
	final Dialog dialog;

	CancelOrderClickListener(OrderDetailActivity activity,Dialog dialog) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.showLoading();
		CancelOrderParam param = new CancelOrderParam();
		// The order id is read from the activity at click time, not when the listener is built.
		param.setOrder_id(activity.orderId);
		param.setUid(SharedPrefs.getUid());
		OrderApi orderApi = new OrderApi(activity);
		orderApi.requestCancelOrder(param);
	}

}
