/*
 * Read-only coupon. price is a double amount and end_time a plain string, so comparing expiry
 * needs parsing by the caller.
 */
package cn.fendedex.assistant.http.vo.model.mobiledata;

/**
 * 流量充值可用的优惠券。type 1 为代金券,2 为满减券。
 */
public class DataCouponModel {

	private String coupon_id;
	private double price;
	private int type;
	private String title;
	private String end_time;

	public String getCoupon_id() {
		return coupon_id;
	}

	public double getPrice() {
		return price;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getEnd_time() {
		return end_time;
	}
}
