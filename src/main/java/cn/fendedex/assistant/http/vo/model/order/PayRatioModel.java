/*
 * Holds one payment method name and its fee ratio, and can be serialized.
 */
package cn.fendedex.assistant.http.vo.model.order;

import java.io.Serializable;

/**
 * 一种支付方式及其手续费比例,如 ALIPAY、NOWPAY。
 */
public class PayRatioModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pay_way_name;
	/**
	 * The ratio is a double, so any fee amount computed from it carries floating-point rounding.
	 */
	private double pay_fee_ratio;

	public String getPay_way_name() {
		return pay_way_name;
	}

	public double getPay_fee_ratio() {
		return pay_fee_ratio;
	}
}
