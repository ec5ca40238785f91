/*
 * Holds only a uid, which stays 0 until setUid is called.
 */
package cn.fendedex.assistant.http.vo.param.user;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 account.get_user_security_question、gift.get_my_chance_count。
 */
public class UidParam extends BaseParam {
    private int uid;

    public void setUid(int uid) {
        this.uid = uid;
    }
}
