/*
 * Public fields let callers read the new order's id, status and goods name directly.
 */
package cn.fendedex.assistant.http.vo.model.order;

/**
 * 下单结果。order_status 0 时去支付,2 时开始倒计时等待。
 */
public class CreateOrderModel {

	public String order_id;
	public int order_status;
	public String order_goods_name;
}
