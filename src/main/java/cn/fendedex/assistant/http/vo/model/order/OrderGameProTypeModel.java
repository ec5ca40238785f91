/*
 * Holds a game together with the product types offered for it. It is a serializable bean with
 * getters and setters, so callers can build and edit it as well as read it.
 */
package cn.fendedex.assistant.http.vo.model.order;

import java.io.Serializable;
import java.util.List;

/**
 * 订单筛选用的游戏及其商品类型。
 */
public class OrderGameProTypeModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String game_id;
	private String game_name;
	/**
	 * The getter returns this list reference itself and the field stays null until set, so callers
	 * must check for null before iterating.
	 */
	private List<ProType> product_type_list;

	public String getGame_id() {
		return game_id;
	}

	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}

	public String getGame_name() {
		return game_name;
	}

	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}

	public List<ProType> getProduct_type_list() {
		return product_type_list;
	}

	public void setProduct_type_list(List<ProType> product_type_list) {
		this.product_type_list = product_type_list;
	}

	/**
	 * This class is static, so it can be created and serialized without an outer instance. Each
	 * entry pairs an integer type id with its display name.
	 */
	public static class ProType implements Serializable {

		private static final long serialVersionUID = 1L;

		private int product_type_id;
		private String product_type_name;

		public int getProduct_type_id() {
			return product_type_id;
		}

		public void setProduct_type_id(int product_type_id) {
			this.product_type_id = product_type_id;
		}

		public String getProduct_type_name() {
			return product_type_name;
		}

		public void setProduct_type_name(String product_type_name) {
			this.product_type_name = product_type_name;
		}
	}
}
