/*
 * Holds a logged-in user's profile and account flags: uid, mobile, qq, nickname, token, head_img
 * and several booleans. Private fields are read through getters, and two fields have a pair of
 * differently named getters: is_set_pay_passwd is returned by both isIs_set_pay_passwd() and
 * is_set_pay_passwd(), and is_set_security_question by both is_set_pwd_question() and
 * is_set_security_question().
 */
package cn.fendedex.assistant.http.vo.model.user;

import cn.fendedex.assistant.http.base.BaseModel;

public class LoginModel extends BaseModel {

    /**
     * An int, so it is 0 until set; every boolean below is false until set.
     */
    private int uid;

    private String mobile;

    private String qq;

    private boolean is_set_pay_passwd;

    private String nickname;

    private String token;

    private boolean send_redenvelope;

    private boolean is_exist;

    private boolean is_set_security_question;

    private boolean has_follow_wx;

    /**
     * 是否被拉黑
     */
    private boolean is_black_list_user;

    /**
     * 是否实名
     */
    private boolean had_auth;
    private String head_img;

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    /**
     * Named after the field instead of the isIs_exist form, so callers use is_exist().
     */
    public boolean is_exist() {
        return is_exist;
    }

    public void setIs_exist(boolean is_exist) {
        this.is_exist = is_exist;
    }

    /**
     * Reads is_set_security_question despite its name and always gives the same value as
     * is_set_security_question().
     */
    public boolean is_set_pwd_question() {
        return is_set_security_question;
    }

    /**
     * The only setter for is_set_security_question, so it changes what both is_set_pwd_question()
     * and is_set_security_question() return.
     */
    public void setIs_set_security_question(boolean is_set_security_question) {
        this.is_set_security_question = is_set_security_question;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public boolean isIs_set_pay_passwd() {
        return is_set_pay_passwd;
    }

    public void setIs_set_pay_passwd(boolean is_set_pay_passwd) {
        this.is_set_pay_passwd = is_set_pay_passwd;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public boolean isSend_redenvelope() {
        return send_redenvelope;
    }

    public void setSend_redenvelope(boolean send_redenvelope) {
        this.send_redenvelope = send_redenvelope;
    }

    /**
     * Reads the same field as isIs_set_pay_passwd(), so setIs_set_pay_passwd changes both results
     * together.
     */
    public boolean is_set_pay_passwd() {
        return is_set_pay_passwd;
    }

    public boolean is_set_security_question() {
        return is_set_security_question;
    }

    public boolean isHas_follow_wx() {
        return has_follow_wx;
    }

    public void setHas_follow_wx(boolean has_follow_wx) {
        this.has_follow_wx = has_follow_wx;
    }

    /**
     * Named after the field instead of the isIs_black_list_user form, so callers use
     * is_black_list_user().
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
