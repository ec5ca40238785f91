/*
 * Another BaseModel with a single read-only ok flag.
 */
package cn.fendedex.assistant.http.vo.model.user;

import cn.fendedex.assistant.http.base.BaseModel;

/**
 * 只有成功标志和提示信息的结果。
 */
public class StandardModel extends BaseModel {

	private boolean ok;

	public boolean isOk() {
		return ok;
	}
}
