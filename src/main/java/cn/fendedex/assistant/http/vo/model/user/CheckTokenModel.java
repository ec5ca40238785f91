/*
 * One read-only flag, which is false by default until it is filled.
 */
package cn.fendedex.assistant.http.vo.model.user;

/**
 * token 是否仍然有效。
 */
public class CheckTokenModel {

	private boolean ok;

	public boolean isOk() {
		return ok;
	}
}
