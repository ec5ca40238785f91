/*
 * Read-only pair of a prompt text and an untyped payload.
 */
package cn.fendedex.assistant.entity;

/**
 * Handler 消息携带的结果：提示文字与数据
 */
public class MessageBean {

	private String message;
	private Object data;

	public String getMessage() {
		return message;
	}

	public Object getData() {
		return data;
	}

}
