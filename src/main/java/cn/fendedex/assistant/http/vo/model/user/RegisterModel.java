/*
 * Read-only account snapshot after registration: the uid, session token, nickname, mobile,
 * balance, whether a pay password exists, and the red packet notice fields.
 */
package cn.fendedex.assistant.http.vo.model.user;

/**
 * 注册结果,同时是登录信息。send_redenvelope 为真时显示 red_envelope_msg。
 */
public class RegisterModel {

	private int uid;
	private String token;
	private String nickname;
	private String mobile;
	/**
	 * balance is a double, so format it for display; printed raw, a sum such as 0.1 plus 0.2 shows
	 * as 0.30000000000000004.
	 */
	private double balance;
	private boolean is_set_pay_passwd;
	private boolean send_redenvelope;
	private String red_envelope_msg;

	public int getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}

	public String getNickname() {
		return nickname;
	}

	public String getMobile() {
		return mobile;
	}

	public double getBalance() {
		return balance;
	}

	public boolean isIs_set_pay_passwd() {
		return is_set_pay_passwd;
	}

	public boolean isSend_redenvelope() {
		return send_redenvelope;
	}

	public String getRed_envelope_msg() {
		return red_envelope_msg;
	}
}
