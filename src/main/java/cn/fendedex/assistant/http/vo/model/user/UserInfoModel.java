/*
 * Holds a user's profile and account state: names, birthday, contact fields, registration info,
 * three double balances, two flags and several counters. Most accessors return fields exactly as
 * stored, but getBean_count and getCoupon_num turn a missing value into "0", so callers can
 * display those counts without their own null check.
 */
package cn.fendedex.assistant.http.vo.model.user;

import cn.fendedex.assistant.http.base.BaseModel;

public class UserInfoModel extends BaseModel {
    private String login_name;// 用户名
    private String nickname;
    /**
     * birthday and reg_time are kept as raw Strings, so no date parsing or format check happens
     * here.
     */
    private String birthday;
    private String qq;
    private String mobile;
    /**
     * The three balances are stored independently; no getter derives one from the others, and each
     * is 0.0 until set.
     */
    private double balance;
    private double cash_balance;
    private double nocash_balance;
    private String reg_time;
    private String reg_platform;
    private boolean is_set_pay_passwd;
    private boolean is_set_security_question;
    /**
     * Kept as a String; read it through getBean_count to get the "0" fallback rather than null.
     */
    private String bean_count;
    private String coupon_num;// 用户优惠券数量
    /**
     * An int, so it is 0 until set, the same as an explicit zero.
     */
    private int user_red_envelope_count;// 用户专享红包总数
    private boolean had_auth;// 是否实名认证

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public boolean isIs_set_pay_passwd() {
        return is_set_pay_passwd;
    }

    public void setIs_set_pay_passwd(boolean is_set_pay_passwd) {
        this.is_set_pay_passwd = is_set_pay_passwd;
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

    public String getReg_platform() {
        return reg_platform;
    }

    public void setReg_platform(String reg_platform) {
        this.reg_platform = reg_platform;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public double getCash_balance() {
        return cash_balance;
    }

    public void setCash_balance(double cash_balance) {
        this.cash_balance = cash_balance;
    }

    public double getNocash_balance() {
        return nocash_balance;
    }

    public void setNocash_balance(double nocash_balance) {
        this.nocash_balance = nocash_balance;
    }

    /**
     * The only getter for is_set_security_question in this class, read under a different name.
     */
    public boolean is_set_pwd_question() {
        return is_set_security_question;
    }

    public void setIs_set_security_question(boolean is_set_security_question) {
        this.is_set_security_question = is_set_security_question;
    }

    public String getBean_count() {
        // Returns "0" for null or empty, e.g. unset gives "0", "" gives "0", "15" gives "15"; any
        // other string, including whitespace, passes through unchanged.
        if (bean_count == null || "".equals(bean_count)) {
            return "0";
        }
        return bean_count;
    }

    public void setBean_count(String bean_count) {
        this.bean_count = bean_count;
    }

    public int getUser_red_envelope_count() {
        return user_red_envelope_count;
    }

    public void setUser_red_envelope_count(int user_red_envelope_count) {
        this.user_red_envelope_count = user_red_envelope_count;
    }

    public boolean isHad_auth() {
        return had_auth;
    }

    public void setHad_auth(boolean had_auth) {
        this.had_auth = had_auth;
    }

    public String getCoupon_num() {
        // Falls back to "0" only on null; unlike getBean_count, an empty string is returned as is.
        return coupon_num == null ? "0" : coupon_num;
    }

    public void setCoupon_num(String coupon_num) {
        this.coupon_num = coupon_num;
    }
}
