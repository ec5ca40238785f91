/*
 * BaseModel with two read-only flags: whether the action succeeded and whether a review follows.
 */
package cn.fendedex.assistant.http.vo.model.shelve;

import cn.fendedex.assistant.http.base.BaseModel;

/**
 * 上架/下架的结果:need_verify 表示上架后需要审核。
 */
public class ShelveModel extends BaseModel {

	private boolean ok;
	private boolean need_verify;

	public boolean isOk() {
		return ok;
	}

	public boolean isNeed_verify() {
		return need_verify;
	}
}
