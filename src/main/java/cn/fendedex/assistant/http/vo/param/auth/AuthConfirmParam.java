/*
 * Holds a user id, card and identity fields and the SMS code as public fields on top of BaseParam,
 * with no logic of its own.
 */
package cn.fendedex.assistant.http.vo.param.auth;

import cn.fendedex.assistant.http.base.BaseParam;

public class AuthConfirmParam extends BaseParam {
    public int uid;
    public String acct_id;// 加密的银行卡号
    public String cust_name;// 加密的真实姓名
    public String mobile;// 加密的手机号码
    public String identity_num;// 加密的身份证号码
    public String sbank_code;// 银行卡所属银行
    public String sms_code;// 获取到的短信验证码
}
