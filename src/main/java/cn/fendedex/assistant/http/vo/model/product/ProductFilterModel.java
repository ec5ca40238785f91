/*
 * Filter options form a two-level list. Each ProductFilter has a key and a list of Items, and each
 * Item pairs a display name with a value string.
 */
package cn.fendedex.assistant.http.vo.model.product;

import java.util.List;

/**
 * 商品筛选项:每一项有键和可选值。
 */
public class ProductFilterModel {

	private List<ProductFilter> filter_list;

	public List<ProductFilter> getFilter_list() {
		return filter_list;
	}

	/**
	 * The nested classes are static, so items can exist without parent instances.
	 */
	public static class ProductFilter {

		private String key;
		private List<Item> item_list;

		public String getKey() {
			return key;
		}

		public List<Item> getItem_list() {
			return item_list;
		}

		public static class Item {

			private String name;
			private String value;

			public String getName() {
				return name;
			}

			public String getValue() {
				return value;
			}
		}
	}
}
