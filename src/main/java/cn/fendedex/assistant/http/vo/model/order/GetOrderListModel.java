/*
 * Wraps the order list. Java serialization of it succeeds only if every OrderModel inside is
 * serializable as well.
 */
package cn.fendedex.assistant.http.vo.model.order;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表。
 */
public class GetOrderListModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<OrderModel> order_list;

	public List<OrderModel> getOrder_list() {
		return order_list;
	}
}
