/*
 * Carries the result of a payment request: status and type codes, the order's number, title,
 * description, fee and amount, a request string, a nested request-data object, and chat and
 * second-charge flags. It extends BaseModel and can be serialized. Only the amount getter does any
 * work: it rounds to two decimals before returning. Every other member is a plain getter or
 * setter.
 */
package cn.fendedex.assistant.http.vo.model.order;

import cn.fendedex.assistant.http.base.BaseModel;

import java.io.Serializable;
import java.math.BigDecimal;

public class PayModel extends BaseModel implements Serializable{
	/**
	 * Fixed at 1 so serialized instances stay compatible while it is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private int pay_status;
	private int pay_type;
	private double alipay_order_fee;
	private double alipay_order_amount;
	private String alipay_order_no;
	private String alipay_order_title;
	private String alipay_order_desc;
	private String alipay_pay_request;
	private boolean can_kefu_chat;
	
	public boolean isCan_kefu_chat() {
		return can_kefu_chat;
	}

	public void setCan_kefu_chat(boolean can_kefu_chat) {
		this.can_kefu_chat = can_kefu_chat;
	}

	/**
	 * Public and also wrapped by isSecond_charge/setSecond_charge, so it can be changed without
	 * the setter.
	 */
	public boolean second_charge;
	
	public boolean isSecond_charge() {
		return second_charge;
	}

	public void setSecond_charge(boolean second_charge) {
		this.second_charge = second_charge;
	}

	public double getAlipay_order_amount() {
		// Builds a BigDecimal from the exact binary value of the double and rounds half-up to two
		// places. For example, 0.125 gives 0.13. But 2.675 is stored as a double just below 2.675,
		// so it gives 2.67. The stored field itself is never rounded.
		return new BigDecimal(alipay_order_amount).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public void setAlipay_order_amount(double alipay_order_amount) {
		this.alipay_order_amount = alipay_order_amount;
	}

	public int getPay_status() {
		return pay_status;
	}

	public void setPay_status(int pay_status) {
		this.pay_status = pay_status;
	}

	public int getPay_type() {
		return pay_type;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}

	public String getAlipay_order_no() {
		return alipay_order_no;
	}

	public void setAlipay_order_no(String alipay_order_no) {
		this.alipay_order_no = alipay_order_no;
	}

	public String getAlipay_order_title() {
		return alipay_order_title;
	}

	public void setAlipay_order_title(String alipay_order_title) {
		this.alipay_order_title = alipay_order_title;
	}

	public String getAlipay_order_desc() {
		return alipay_order_desc;
	}

	public void setAlipay_order_desc(String alipay_order_desc) {
		this.alipay_order_desc = alipay_order_desc;
	}

	public double getAlipay_order_fee() {
		// Returned as stored, without the two-place rounding that getAlipay_order_amount applies.
		return alipay_order_fee;
	}

	public void setAlipay_order_fee(double alipay_order_fee) {
		this.alipay_order_fee = alipay_order_fee;
	}


	private NowPayRequestData nowpay_pay_request;

	public NowPayRequestData getNowpay_pay_request() {
		return nowpay_pay_request;
	}

	public void setNowpay_pay_request(NowPayRequestData nowpay_pay_request) {
		this.nowpay_pay_request = nowpay_pay_request;
	}

	public String getAlipay_pay_request() {
		return alipay_pay_request;
	}

	public void setAlipay_pay_request(String alipay_pay_request) {
		this.alipay_pay_request = alipay_pay_request;
	}
}
