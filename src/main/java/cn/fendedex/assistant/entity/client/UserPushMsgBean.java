/*
 * LitePal row queuing one pushed message for a user id. uid and expiryTime are write-only here,
 * and only msg is read back.
 */
package cn.fendedex.assistant.entity.client;

import org.litepal.crud.DataSupport;

/**
 * 推送给用户的消息，登录后再处理
 */
public class UserPushMsgBean extends DataSupport {

	private long id; // LitePal 自动生成的主键
	/**
	 * uid ties the row to one user.
	 */
	private int uid;
	private String msg; // 消息内容（JSON）
	private String expiryTime; // 过期时间

	public long getId() {
		return id;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setExpiryTime(String expiryTime) {
		this.expiryTime = expiryTime;
	}

}
