package cn.fendedex.assistant.entity.product;

/**
 * 商品列表排序，例如 (price, ASC)
 */
public class ProductListOrder {

	private String key; // 字段
	private String order; // ASC 或 DESC

	public ProductListOrder(String key, String order) {
		this.key = key;
		this.order = order;
	}

	public String getKey() {
		return key;
	}

	public String getOrder() {
		return order;
	}

}
