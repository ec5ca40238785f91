/*
 * BaseModel plus one read-only ok flag that says whether the check passed.
 */
package cn.fendedex.assistant.http.vo.model.redpacket;

import cn.fendedex.assistant.http.base.BaseModel;

/**
 * 检查所选红包能否使用的结果。
 */
public class CheckRedPacketModel extends BaseModel {

	private boolean ok;

	public boolean isOk() {
		return ok;
	}
}
