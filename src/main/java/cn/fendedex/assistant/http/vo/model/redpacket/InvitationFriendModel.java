/*
 * Read-only row for one invitation: the packet number, the friend's nickname, the creation time
 * string and the amount as a double.
 */
package cn.fendedex.assistant.http.vo.model.redpacket;

/**
 * 邀请的好友及所得红包。
 */
public class InvitationFriendModel {

	private String envelope_number;
	private String user_nickname;
	private String create_time;
	private double money;

	public String getEnvelope_number() {
		return envelope_number;
	}

	public String getUser_nickname() {
		return user_nickname;
	}

	public String getCreate_time() {
		return create_time;
	}

	public double getMoney() {
		return money;
	}
}
