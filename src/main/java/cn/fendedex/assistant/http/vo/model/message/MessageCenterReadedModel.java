/*
 * Mark-read result as one boolean, false when not set.
 */
package cn.fendedex.assistant.http.vo.model.message;

/**
 * 标记已读的结果。
 */
public class MessageCenterReadedModel {

	private boolean ok;

	public boolean isOk() {
		return ok;
	}
}
