/*
 * Handles the create-order reply for the pay button: success stores the order on the plate and
 * then signals orderHandler, failure shows the error text, and both hide the loading view.
 */
package cn.fendedex.assistant.floatview.base;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.order.CreateOrderModel;

/**
 * 创建订单回调: keeps the new order on the alert and hands REQUEST_CREATE_ORDER to orderHandler,
 * which opens the payment alert.
 */
class CreateOrderCallback implements HttpCallback {
	final PayButtonListener listener;

	CreateOrderCallback(PayButtonListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(int requestCode, Object responseResult, Object... attchs)
			throws Exception {
		listener.plate.hideLoading();
		// The order is stored before the message is sent, so it is already set when orderHandler
		// handles it.
		listener.plate.order = (CreateOrderModel) responseResult;
		listener.plate.orderHandler.sendEmptyMessage(requestCode);
	}

	@Override
	public void onError(int requestCode, Exception ex, Object... attchs) {
		AppHelper.showToast(ex.getMessage());
		listener.plate.hideLoading();
	}

	@Override
	public void onRequestFinished(int requestCode, Object... attchs) {

	}
}
