/*
 * Receives the create-order response for the detail alert and stores the model on it for
 * PaymentHandler. Status 0 opens the pay dialog for the returned order id and closes the detail
 * alert. Status 2 starts the countdown that ends in an order chat view.
 */
package cn.fendedex.assistant.floatview.recharge;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.floatview.dingdan.PayOrderAlert;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.order.CreateOrderModel;

/**
 * 创建订单回调
 *
 */
class CreateOrderCallback implements HttpCallback {
	final ProductDetailAlert detail;

	CreateOrderCallback(ProductDetailAlert alert) {
		detail = alert;
	}

	@Override
	public void onSuccess(int requestCode, Object responseResult, Object... attchs)
			throws Exception {
		detail.hideLoading();
		CreateOrderModel orderVO = (CreateOrderModel) responseResult;
		detail.createOrderModel = orderVO;
		// Statuses other than 0 and 2 only store the model and hide loading.
		if (orderVO.order_status == 0) {
			PayOrderAlert payDialog = new PayOrderAlert(
					detail.getContext(), orderVO.order_id);
			detail.openAlert(payDialog);
			detail.close();
		} else if (orderVO.order_status == 2) {
			new CountdownThread(this).start();
		}
	}

	@Override
	public void onError(int requestCode, Exception ex, Object... attchs) {
		AppHelper.showToast(ex.getMessage());
		detail.hideLoading();
	}

	@Override
	public void onRequestFinished(int requestCode, Object... attchs) {

	}

}
