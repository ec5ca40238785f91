/*
 * Four read-only int counters for products on sale, sold out, taken off the shelf and under
 * review. Each stays 0 unless it is filled.
 */
package cn.fendedex.assistant.http.vo.model.usercenter;

/**
 * 我的商品各状态的数量。
 */
public class GetMyproductCountModel {

	private int onsale_product_count;
	private int soldout_product_count;
	private int unshelves_product_count;
	private int audit_product_count;

	public int getOnsale_product_count() {
		return onsale_product_count;
	}

	public int getSoldout_product_count() {
		return soldout_product_count;
	}

	public int getUnshelves_product_count() {
		return unshelves_product_count;
	}

	public int getAudit_product_count() {
		return audit_product_count;
	}
}
