/*
 * Turns CountdownThread messages into UI changes on the thread whose looper the handler was bound
 * to. what=1 shows a toast with the seconds left. what=2 hides loading, opens an order chat view
 * built from the stored order name and id, and refreshes the floating main view.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.floatview.dingdan.OrderChatView;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;

@SuppressLint("HandlerLeak")
class PaymentHandler extends Handler {
	final ProductDetailAlert productDetail;

	PaymentHandler(ProductDetailAlert alert) {
		productDetail = alert;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			productDetail.showToast(
					(new StringBuilder()).append("支付成功！")
							.append(message.arg1).append("秒后将自动为您联系客服").toString());
			break;

		case 2:
			productDetail.hideLoading();
			OrderModel vo = new OrderModel();
			// createOrderModel is set by CreateOrderCallback before the countdown starts, so it is
			// present here.
			vo.setProduct_name(productDetail.createOrderModel.order_goods_name);
			vo.setOrder_id(productDetail.createOrderModel.order_id);
			OrderChatView chatView = new OrderChatView(
					productDetail.getContext(), vo);
			productDetail.openView(chatView);
			AppContext.floatMain.refresh();
			break;

		default:
			break;
		}
	}
}
