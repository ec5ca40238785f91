/*
 * Holds one order under complaint: the order id, the product name, the complaint time and a
 * display text for the complaint status. Each field has only a getter, so its value stays null
 * unless something outside the class fills it.
 */
package cn.fendedex.assistant.http.vo.model.order;

/**
 * 投诉中的订单
 */
public class ComplainOrdersModel {
	private String order_id;
	private String product_name;
	private String complain_time;
	private String complain_status_desc;

	public String getOrder_id() {
		return order_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getComplain_time() {
		return complain_time;
	}

	public String getComplain_status_desc() {
		return complain_status_desc;
	}
}
