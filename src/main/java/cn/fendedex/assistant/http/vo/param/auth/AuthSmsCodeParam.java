/*
 * Holds the user id and the same card, name, identity, phone and bank fields as AuthConfirmParam,
 * without the SMS code.
 */
package cn.fendedex.assistant.http.vo.param.auth;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 获取短信验证码参数
 */

public class AuthSmsCodeParam extends BaseParam {
    public int uid;
    public String acct_id;//加密的银行卡号
    public String cust_name;//加密用户姓名
    public String identity_num;//加密用户身份证号
    public String mobile;//加密用户手机号
    public String sbank_code;//支付的distinguisher
}
