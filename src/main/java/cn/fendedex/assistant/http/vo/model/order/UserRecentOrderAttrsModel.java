/*
 * Lists the user's recent orders. Each one gives a server id and name plus the attributes that
 * were filled in, using OrderModel.OrderAttr for the attribute entries.
 */
package cn.fendedex.assistant.http.vo.model.order;

import java.util.List;

/**
 * 用户最近订单填写的区服和属性,下单时用来预填。
 */
public class UserRecentOrderAttrsModel {

	private List<RecentOrderAttrs> orders;

	public List<RecentOrderAttrs> getOrders() {
		return orders;
	}

	/**
	 * This class is static, so instances need no outer object.
	 */
	public static class RecentOrderAttrs {

		private String server_id;
		private String server_name;
		private List<OrderModel.OrderAttr> order_attrs;

		public String getServer_id() {
			return server_id;
		}

		public String getServer_name() {
			return server_name;
		}

		public List<OrderModel.OrderAttr> getOrder_attrs() {
			return order_attrs;
		}
	}
}
