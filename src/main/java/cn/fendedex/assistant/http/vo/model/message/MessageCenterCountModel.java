/*
 * Unread count as a public int field, zero when not set.
 */
package cn.fendedex.assistant.http.vo.model.message;

/**
 * 未读消息数。
 */
public class MessageCenterCountModel {

	public int count;
}
