/*
 * Wraps a QQ login. type names the login kind, and a nested object carries the token pair.
 */
package cn.fendedex.assistant.http.vo.param.user;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * QQ 登录（account.login，type 为 "qq"），qq 里带 QQ 授权得到的 access_token 和 openid。
 */
public class LoginByQqParam extends BaseParam {
    private String type;
    private Qqparam qq;

    public void setType(String type) {
        this.type = type;
    }

    public void setQq(Qqparam qq) {
        this.qq = qq;
    }

    /**
     * A static nested class, so it can be built without a LoginByQqParam, and it does not extend
     * BaseParam.
     */
    public static class Qqparam {
        private String access_token;
        private String openid;

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }
    }
}
