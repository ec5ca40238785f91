/*
 * Describes one order: identifiers, names and times as strings, amount and user balance as
 * doubles, two integer status codes, and a list of PayRatioModel entries. Each private field has a
 * plain getter and setter that read or write it directly, with no validation, rounding or
 * conversion.
 */
package cn.fendedex.assistant.http.vo.model.mobiledata;

import cn.fendedex.assistant.http.vo.model.order.PayRatioModel;

import java.util.List;

public class DataOrderModel {
	private String order_id;
	private double amount;
	private String create_time;
	private String product_id;
	private String order_goods_name;
	private String recharge_mobile;
	private double user_balance;
	/**
	 * status and product_status are separate codes; both default to 0, so an unset value cannot be
	 * told apart from an explicit 0.
	 */
	private int status;
	private int product_status;
	/**
	 * Null until setPay_strategy is called; the setter stores the caller's list reference, so
	 * later changes to that list show through here.
	 */
	private List<PayRatioModel> pay_strategy;
	
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public List<PayRatioModel> getPay_strategy() {
		return pay_strategy;
	}
	public void setPay_strategy(List<PayRatioModel> pay_strategy) {
		this.pay_strategy = pay_strategy;
	}
	public double getUser_balance() {
		return user_balance;
	}
	public void setUser_balance(double user_balance) {
		this.user_balance = user_balance;
	}
	public String getOrder_goods_name() {
		return order_goods_name;
	}
	public void setOrder_goods_name(String order_goods_name) {
		this.order_goods_name = order_goods_name;
	}
	public String getRecharge_mobile() {
		return recharge_mobile;
	}
	public void setRecharge_mobile(String recharge_mobile) {
		this.recharge_mobile = recharge_mobile;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public int getProduct_status() {
		return product_status;
	}
	public void setProduct_status(int product_status) {
		this.product_status = product_status;
	}
	
}
