/*
 * Sets a new password after answering security questions, using the uid, the new password entered
 * twice and the list of answers.
 */
package cn.fendedex.assistant.http.vo.param.user;

import cn.fendedex.assistant.http.base.BaseParam;

import java.util.List;

/**
 * 请求参数，用于 account.update_passwd_by_user_security、account.update_paypasswd_by_user_security。
 */
public class SecurityModifyPwdParam extends BaseParam {
    private int uid;
    private String new_password;
    /**
     * re_password is a second copy of new_password, and nothing here compares the two.
     */
    private String re_password;
    /**
     * Each entry is an AnswerParam that pairs a question id with its answer.
     */
    private List<AnswerParam> security;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }

    public void setRe_password(String re_password) {
        this.re_password = re_password;
    }

    public void setSecurity(List<AnswerParam> security) {
        this.security = security;
    }
}
