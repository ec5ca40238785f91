/*
 * Immutable key, operator and value triple, set once by the constructor and only read afterwards.
 */
package cn.fendedex.assistant.entity.product;

/**
 * 商品列表查询条件，例如 (server_id, EQ, 123)
 */
public class ProductListCondition {

	private String key; // 字段
	private String op; // 比较方式，如 EQ
	/**
	 * value is a string even for numeric fields.
	 */
	private String value;

	public ProductListCondition(String key, String op, String value) {
		this.key = key;
		this.op = op;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getOp() {
		return op;
	}

	public String getValue() {
		return value;
	}

}
