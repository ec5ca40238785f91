/*
 * Wraps one page of MyProductInfoModel entries in a read-only data list.
 */
package cn.fendedex.assistant.http.vo.model.product;

import java.util.List;

/**
 * 商品管理列表的一页。
 */
public class GoodsManagerModel {

	private List<MyProductInfoModel> data;

	public List<MyProductInfoModel> getData() {
		return data;
	}
}
