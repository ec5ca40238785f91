/*
 * Read-only counters for the buyer's orders that await payment, await delivery, are finished or
 * are refunded. It also holds a share permission flag and seller totals for trades, arbitrations
 * and successful sales.
 */
package cn.fendedex.assistant.http.vo.model.usercenter;

/**
 * 我的订单各状态的数量,以及卖家交易的统计。
 */
public class GetOrderCountModel {

	private int wait_for_pay_order_count;
	private int wait_for_delivery_order_count;
	private int finish_order_count;
	private int refund_order_count;
	/**
	 * can_share_order is the only boolean among these counters and defaults to false.
	 */
	private boolean can_share_order;
	private int seller_trade_count;
	private int sell_arbitration_count;
	private int sell_success_count;

	public int getWait_for_pay_order_count() {
		return wait_for_pay_order_count;
	}

	public int getWait_for_delivery_order_count() {
		return wait_for_delivery_order_count;
	}

	public int getFinish_order_count() {
		return finish_order_count;
	}

	public int getRefund_order_count() {
		return refund_order_count;
	}

	public boolean isCan_share_order() {
		return can_share_order;
	}

	public int getSeller_trade_count() {
		return seller_trade_count;
	}

	public int getSell_arbitration_count() {
		return sell_arbitration_count;
	}

	public int getSell_success_count() {
		return sell_success_count;
	}
}
