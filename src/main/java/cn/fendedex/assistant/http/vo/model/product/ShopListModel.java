/*
 * A list of shops. Each shop mixes public display fields with a private id, a text and a selection
 * flag that is set locally.
 */
package cn.fendedex.assistant.http.vo.model.product;

import java.util.List;

/**
 * 店铺列表。
 */
public class ShopListModel {

	private List<ShopInfo> shops;

	public List<ShopInfo> getShops() {
		return shops;
	}

	/**
	 * selected 只在本地使用。
	 */
	public static class ShopInfo {

		public int uid;
		private int shop_id;
		private String shop_txt;
		public String shop_name;
		public boolean self_shop;
		public int turnover;
		public List<String> shop_credible_imgs;
		/**
		 * selected has a setter but no getter, so it can be changed here but not read through this
		 * class.
		 */
		private boolean selected;

		public int getShop_id() {
			return shop_id;
		}

		public String getShop_txt() {
			return shop_txt;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}
}
