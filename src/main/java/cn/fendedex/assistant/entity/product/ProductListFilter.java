/*
 * Mutable, serializable key/value pair with no validation; either part may be null.
 */
package cn.fendedex.assistant.entity.product;

import java.io.Serializable;

/**
 * 账号商品的一个筛选属性（键与值）
 */
public class ProductListFilter implements Serializable {

	/**
	 * Fixed, so serialized copies stay readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
