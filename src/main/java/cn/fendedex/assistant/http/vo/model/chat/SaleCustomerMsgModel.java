/*
 * LitePal row for one chat message; DataSupport supplies the save and query methods. The
 * no-argument constructor lets the library create instances when it reads rows back. The
 * eight-argument constructor fills only the server fields. It leaves orderID, sendStatus, msgSign
 * and isVote at their defaults, so callers set those before saving.
 */
package cn.fendedex.assistant.http.vo.model.chat;

import org.litepal.crud.DataSupport;

/**
 * 订单聊天中的一条消息,同时存入本地库(按订单号 orderID 查询)。
 * sendStatus:1 已发出(或来自服务器),2 发送失败,3 发送中;isVote 0 表示还未投票。
 */
public class SaleCustomerMsgModel extends DataSupport {

	/**
	 * customerId, customerNickname, userNickname and msgId are public fields without accessors,
	 * unlike the private ones.
	 */
	public String customerId;
	public String customerNickname;
	private int uid;
	public String userNickname;
	private int msgType;
	private String msg;
	private String msgTime;
	public String msgId;
	private String orderID;
	private int sendStatus;
	/**
	 * Holds the same sign that MsgSendResult returns, so a send result can be matched to its
	 * stored row.
	 */
	private String msgSign;
	private int isVote;

	public SaleCustomerMsgModel() {
	}

	/**
	 * Fields not set here start at null or 0.
	 */
	public SaleCustomerMsgModel(String customerId, String customerNickname, int uid, String userNickname,
			int msgType, String msg, String msgTime, String msgId) {
		this.customerId = customerId;
		this.customerNickname = customerNickname;
		this.uid = uid;
		this.userNickname = userNickname;
		this.msgType = msgType;
		this.msg = msg;
		this.msgTime = msgTime;
		this.msgId = msgId;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public int getSendStatus() {
		return sendStatus;
	}

	/**
	 * A new instance starts at 0, which is none of the documented states, until this is called.
	 */
	public void setSendStatus(int sendStatus) {
		this.sendStatus = sendStatus;
	}

	public String getMsgSign() {
		return msgSign;
	}

	public void setMsgSign(String msgSign) {
		this.msgSign = msgSign;
	}

	public int getIsVote() {
		return isVote;
	}

	public void setIsVote(int isVote) {
		this.isVote = isVote;
	}
}
