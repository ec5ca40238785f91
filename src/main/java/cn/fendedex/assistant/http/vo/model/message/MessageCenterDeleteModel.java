/*
 * Delete result as one boolean, false by default when not set.
 */
package cn.fendedex.assistant.http.vo.model.message;

/**
 * 删除消息的结果。
 */
public class MessageCenterDeleteModel {

	private boolean ok;

	public boolean isOk() {
		return ok;
	}
}
