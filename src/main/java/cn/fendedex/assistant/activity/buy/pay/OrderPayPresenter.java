/*
 * Sends order-info and pay requests and routes each reply to a PayPasswordCallback, so the screen
 * only reacts to callback methods. Both HTTP clients are built with this object as their
 * HttpCallback. onSuccess switches on the request code: AppApi.ALL_PAY for payments, and
 * REQ_ORDER_INFO and REQ_ORDER_INFO_DETAIL for the two order lookups. Every error, whatever its
 * code, goes to onPayError along with that code.
 */
package cn.fendedex.assistant.activity.buy.pay;

import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.api.AppApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.http.vo.model.order.PayModel;
import cn.fendedex.assistant.http.vo.param.order.OrderInfoRequestParam;
import cn.fendedex.assistant.http.vo.param.order.OrderPayParam;
import cn.fendedex.assistant.util.SharedPrefs;

public class OrderPayPresenter implements HttpCallback {

	/**
	 * Both codes call the same order.get_order_info method but are handled differently in
	 * onSuccess, so they must stay distinct from each other and from AppApi.ALL_PAY.
	 */
	public static final int REQ_ORDER_INFO_DETAIL = 9866;

	public static final int REQ_ORDER_INFO = 9865;

	private FendedexHttpService orderApi;
	private AppApi payApi;
	private PayPasswordCallback callback;
	private OrderModel order;
	
	public OrderPayPresenter(PayPasswordCallback callback) {
		this.callback = callback;
		this.orderApi = new FendedexHttpService(this);
		this.payApi = new AppApi(this);
	}
	
	public void requestOrderDetail(OrderInfoRequestParam param){
		this.orderApi.submit(REQ_ORDER_INFO_DETAIL, "order.get_order_info", param, OrderModel.class);
	}
	
	public void requestPay(OrderPayParam param){
		this.payApi.requestAllPay(param);
	}
	
	public void requestOrderInfo(String orderId) {
		OrderInfoRequestParam orderInfoRequestParam = new OrderInfoRequestParam();
		// Reads the uid of the member saved in SharedPrefs, so a member must be stored before this
		// is called.
		orderInfoRequestParam.setUid(SharedPrefs.getMemberInfo().getUid());
		orderInfoRequestParam.setOrder_id(orderId);
		this.orderApi.submit(REQ_ORDER_INFO, "order.get_order_info", orderInfoRequestParam, OrderModel.class);
	}

	@Override
	public void onRequestFinished(int reqCode, Object... urlCode) {
		
	}

	@Override
	public void onSuccess(int reqCode, Object result, Object... urlCode) throws Exception {
		switch(reqCode){
		case AppApi.ALL_PAY:
			// onPayDismissed runs for every pay reply before the result is inspected, even when
			// the result is null or not a PayModel.
			callback.onPayDismissed();
			if (result != null && result instanceof PayModel) {
				PayModel model = (PayModel)result;
				// Status 20 picks, in order, onPayStart for a second charge, contactService if
				// chat is allowed, and otherwise showGameDialogForCode(1). Status 10 picks by pay
				// type 2, 3 or other. Any other status does nothing more.
				if (model.getPay_status() == 20) {
					if (model.isSecond_charge()) {
						callback.onPayStart();
					} else if(model.isCan_kefu_chat()) {
						callback.contactService();
					} else {
						callback.showGameDialogForCode(1); 
					}
				} else if (model.getPay_status() == 10) {
					if (model.getPay_type() == 2) {
						callback.submitPayModel(model);
					} else if (model.getPay_type() == 3) {
						callback.submitPayModelByResult(model);
					} else {
						callback.onRetryClicked();
					}
				}
			}
			break;
		case REQ_ORDER_INFO:
			if (result != null && result instanceof OrderModel) {
				order = (OrderModel)result;
				callback.onOrderLoaded((OrderModel)result);
			}
			break;
		case REQ_ORDER_INFO_DETAIL:
			if (result != null && result instanceof OrderModel) {
				order = (OrderModel)result;
				callback.setOrder(order);
				// Status 6 shows the password dialog when the product type id is "4" and the card
				// dialog otherwise. Status 2 without a second charge shows the refund dialog, and
				// everything else returns to the order list; the product type id must not be null.
				if (order.getOrder_status() == 6) {
					if(order.getProduct_type_id().equals("4"))
						callback.showPasswordDialog();
					else
						callback.showCardPayDialog();
				} else if (!order.isSecond_charge() && order.getOrder_status() == 2) {
					callback.showRefundDialog();
				} else {
					callback.returnToOrderList();
				}
			}
			break;
		}
	}

	@Override
	public void onError(int reqCode, Exception error, Object... urlCode) {
		callback.onPayError(error, reqCode);
	}

}
