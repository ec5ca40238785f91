/*
 * Read-only publish page config: three tip strings and two attribute lists of the same item type,
 * so product and seller fields share one shape. Either list is null when unset.
 */
package cn.fendedex.assistant.http.vo.model.coin;

import java.util.List;

/**
 * 发布页的提示文字和要填写的属性(商品属性、卖家属性)。
 */
public class PublishFilterModel {

	private String tips;
	private String sell_tips;
	private String page_tips;
	private List<CoinPublishItemModel> product_attrs;
	private List<CoinPublishItemModel> user_attrs;

	public String getTips() {
		return tips;
	}

	public String getSell_tips() {
		return sell_tips;
	}

	public String getPage_tips() {
		return page_tips;
	}

	public List<CoinPublishItemModel> getProduct_attrs() {
		return product_attrs;
	}

	public List<CoinPublishItemModel> getUser_attrs() {
		return user_attrs;
	}
}
