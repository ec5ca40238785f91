/*
 * Adds only a read-only ok flag on top of whatever BaseModel holds.
 */
package cn.fendedex.assistant.http.vo.model.order;

import cn.fendedex.assistant.http.base.BaseModel;

/**
 * 只有成功标志和提示信息的通用结果。
 */
public class GeneralModel extends BaseModel {

	private boolean ok;

	public boolean isOk() {
		return ok;
	}
}
