/*
 * Immutable once built: both values come only through the constructor, and there are no setters.
 */
package cn.fendedex.assistant.http.vo.model.chat;

/**
 * 发送订单聊天消息的结果:ok 为服务器的回答,sign 为发送时的消息签名,用来找回对应的消息。
 */
public class MsgSendResult {

	private boolean ok;
	private String sign;

	public MsgSendResult(boolean ok, String sign) {
		this.ok = ok;
		this.sign = sign;
	}

	public boolean isOk() {
		return ok;
	}

	public String getSign() {
		return sign;
	}
}
