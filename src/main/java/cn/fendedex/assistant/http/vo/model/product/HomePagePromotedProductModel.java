/*
 * Holds only a nested item type with a public product type id and product id.
 */
package cn.fendedex.assistant.http.vo.model.product;

/**
 * 首页推荐的商品。
 */
public class HomePagePromotedProductModel {

	public static class PromotedProductItem {

		public int productTypeId;
		public String productId;
	}
}
