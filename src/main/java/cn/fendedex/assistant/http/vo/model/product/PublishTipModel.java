/*
 * Has the same shape as the other ok results: BaseModel plus one read-only flag.
 */
package cn.fendedex.assistant.http.vo.model.product;

import cn.fendedex.assistant.http.base.BaseModel;

/**
 * 发布前的提示:ok 时显示 msg。
 */
public class PublishTipModel extends BaseModel {

	private boolean ok;

	public boolean isOk() {
		return ok;
	}
}
