/*
 * Read-only lookup result: a success flag, the account's numeric uid, the bound mobile string and
 * whether security questions are set.
 */
package cn.fendedex.assistant.http.vo.model.user;

/**
 * 找回密码时检查账号的结果。
 */
public class CheckAccountModel {

	private boolean ok;
	private int uid;
	private String mobile;
	private boolean is_set_security_question;

	public boolean isOk() {
		return ok;
	}

	public int getUid() {
		return uid;
	}

	public String getMobile() {
		return mobile;
	}

	public boolean isIs_set_security_question() {
		return is_set_security_question;
	}
}
