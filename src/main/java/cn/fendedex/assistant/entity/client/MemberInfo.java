/*
 * Holds one user's profile and session values in private fields. Each field is read and written
 * through plain accessors with no checks or side effects, so any value, including null strings, is
 * stored as given. Until a setter runs, the boolean flags are false, uid is 0 and balance is 0.0.
 */
package cn.fendedex.assistant.entity.client;

public class MemberInfo {
	private int uid;
	private String nickname;
	private String mobile;
	/**
	 * Kept as a double, so a value such as 0.1 is stored as its nearest binary approximation
	 * rather than exactly.
	 */
	private double balance;
	private boolean isSetPayPassword;
	/**
	 * The explicit false matches Java's default, so a new instance starts as not expired until
	 * setExpired(true) is called.
	 */
	private boolean isExpired = false;
	private String token;
	private String qq;
	private String birthday;
	private boolean is_set_password_question;
	private boolean  has_follow_wx;
	private boolean is_black_list_user;			// 是否黑名单用户
	private String head_img;					// 头像url
	private boolean had_auth;					// 用户是否已经认证


	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public boolean is_set_password_question() {
		return is_set_password_question;
	}
	/**
	 * setPasswordQuestion and setIs_set_password_question below both assign
	 * is_set_password_question, so either gives the same result, and is_set_password_question()
	 * reads it back.
	 */
	public void setPasswordQuestion(boolean is_set_password_question) {
		this.is_set_password_question = is_set_password_question;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setBalance(double balance) {
		this.balance = balance;
	}
	/**
	 * Writes the isSetPayPassword field, which isSetPayPassword() returns; it is false on a new
	 * instance.
	 */
	public void setSetPayPassword(boolean isSetPayPassword) {
		this.isSetPayPassword = isSetPayPassword;
	}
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
	public boolean isSetPayPassword() {
		return isSetPayPassword;
	}
	
	public boolean isExpired() {
		return isExpired;
	}
	public void setExpired(boolean isExpired) {
		this.isExpired = isExpired;
	}
	public String getQq() {
		return qq;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setIs_set_password_question(boolean is_set_password_question) {
		this.is_set_password_question = is_set_password_question;
	}
	public boolean isHas_follow_wx() {
		return has_follow_wx;
	}
	public void setHas_follow_wx(boolean has_follow_wx) {
		this.has_follow_wx = has_follow_wx;
	}
	/**
	 * This getter uses the field's own name instead of an is/get prefix, matching
	 * is_set_password_question() above.
	 */
	public boolean is_black_list_user() {
		return is_black_list_user;
	}
	public void setIs_black_list_user(boolean is_black_list_user) {
		this.is_black_list_user = is_black_list_user;
	}

	public boolean isHad_auth() {
		return had_auth;
	}

	public void setHad_auth(boolean had_auth) {
		this.had_auth = had_auth;
	}
}
