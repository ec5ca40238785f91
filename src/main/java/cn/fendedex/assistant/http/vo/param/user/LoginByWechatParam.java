/*
 * Wraps a WeChat login: type names the login kind, and wechat holds the token data.
 */
package cn.fendedex.assistant.http.vo.param.user;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 微信登录（account.login，type 为 "wechat"）。
 */
public class LoginByWechatParam extends BaseParam {
    private String type;
    private WechatParam wechat;

    public void setType(String type) {
        this.type = type;
    }

    public void setWechat(WechatParam wechat) {
        this.wechat = wechat;
    }

    /**
     * 由微信换取 access_token 接口返回的 JSON 直接解析而来，原样转交服务器。
     */
    public static class WechatParam {
        /**
         * There are no setters or constructor, so nothing in this class assigns these fields.
         */
        private String access_token;
        private int expires_in;
        private String refresh_token;
        private String openid;
        private String scope;
        private String unionid;
    }
}
