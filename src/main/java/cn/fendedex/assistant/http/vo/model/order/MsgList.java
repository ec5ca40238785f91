/*
 * Holds one chat message: the customer's id and nickname, the user's uid and nickname, a numeric
 * msg_type, the text, its time string and msg_id. Every field has only a getter.
 */
package cn.fendedex.assistant.http.vo.model.order;

/**
 * sale_customer.get_chat_log / get_unread_msg_list 返回的 msg_list 中的一条消息。
 */
public class MsgList {

	private String customer_id;
	private String customer_nickname;
	/**
	 * uid is an int while customer_id is a string, so ids from the two sides have different types.
	 */
	private int uid;
	private String user_nickname;
	private int msg_type;
	private String msg;
	private String msg_time;
	private String msg_id;

	public String getCustomer_id() {
		return customer_id;
	}

	public String getCustomer_nickname() {
		return customer_nickname;
	}

	public int getUid() {
		return uid;
	}

	public String getUser_nickname() {
		return user_nickname;
	}

	public int getMsg_type() {
		return msg_type;
	}

	public String getMsg() {
		return msg;
	}

	public String getMsg_time() {
		return msg_time;
	}

	public String getMsg_id() {
		return msg_id;
	}
}
