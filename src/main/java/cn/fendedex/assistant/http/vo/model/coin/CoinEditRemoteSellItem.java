/*
 * Same id and value shape as CoinEditRemoteProductItem, kept as a separate type for seller
 * attributes.
 */
package cn.fendedex.assistant.http.vo.model.coin;

import java.io.Serializable;

/**
 * 已填写的一项卖家属性。
 */
public class CoinEditRemoteSellItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String value;

	public String getId() {
		return id;
	}

	public String getValue() {
		return value;
	}
}
