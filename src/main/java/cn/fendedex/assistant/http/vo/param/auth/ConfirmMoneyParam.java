/*
 * Holds every field of SendMoneyParam plus message_code. The two are separate classes, so neither
 * picks up changes made to the other.
 */
package cn.fendedex.assistant.http.vo.param.auth;

import cn.fendedex.assistant.http.base.BaseParam;

public class ConfirmMoneyParam extends BaseParam {
    public int uid;
    public String message_code;// 验证码
    public String mobile_phone;// 手机号（加密）

    public String acct_id;// 卡号（加密）
    public String bank_code;// 银行distinguisher
    public String bank_name;// 银联名称
    public int bank_type;// 卡类型
    public String cust_name;// 真实姓名（加密）
    public String id_code;// 身份证号（加密）
}
