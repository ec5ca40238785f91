/*
 * Serializable container for the two filled attribute lists. Either list is null when unset, and
 * each item pairs an attribute id with its value.
 */
package cn.fendedex.assistant.http.vo.model.coin;

import java.io.Serializable;
import java.util.List;

/**
 * 编辑商品时服务器返回的已填写属性:商品属性和卖家属性。
 */
public class CoinEditRemoteModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<CoinEditRemoteSellItem> sell_attrs;
	private List<CoinEditRemoteProductItem> product_attrs;

	public List<CoinEditRemoteSellItem> getSell_attrs() {
		return sell_attrs;
	}

	public List<CoinEditRemoteProductItem> getProduct_attrs() {
		return product_attrs;
	}
}
