/*
 * Updates the profile fields for a uid: nickname, QQ, birthday and email, all plain strings.
 * birthday is a free string with no format enforced here, and any field left unset stays null.
 */
package cn.fendedex.assistant.http.vo.param.user;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 account.update_userinfo。
 */
public class UpdateUserInfoParam extends BaseParam {
    private int uid;
    private String nickname;
    private String qq;
    private String birthday;
    private String email;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
