/*
 * Holds just the uid whose user info is fetched; it is 0 when never set.
 */
package cn.fendedex.assistant.http.vo.param.user;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 account.get_userinfo。
 */
public class GetUserInfoParam extends BaseParam {
    private int uid;

    public void setUid(int uid) {
        this.uid = uid;
    }
}
