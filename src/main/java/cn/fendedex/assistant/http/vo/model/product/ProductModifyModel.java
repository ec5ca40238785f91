/*
 * Adds only a read-only ok flag on top of whatever BaseModel holds.
 */
package cn.fendedex.assistant.http.vo.model.product;

import cn.fendedex.assistant.http.base.BaseModel;

/**
 * 修改商品的结果。
 */
public class ProductModifyModel extends BaseModel {

	private boolean ok;

	public boolean isOk() {
		return ok;
	}
}
