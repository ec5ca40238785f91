/*
 * Unlike the other ok models, this one exposes the flag as getOk and extends nothing.
 */
package cn.fendedex.assistant.http.vo.model.user;

/**
 * 只有一个成功标志的结果。
 */
public class BooleanModel {

	private boolean ok;

	public boolean getOk() {
		return ok;
	}
}
