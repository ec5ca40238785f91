/*
 * Holds an integer status plus identity and bank card details as public string fields.
 */
package cn.fendedex.assistant.http.vo.model.auth;

public class AuthInfoModel {
    // 实名状态
	public int status;
    // 真实姓名
	public String real_name;
	// 身份证号
	public String id_num;
	public String bank_name;
	public String sbank_code;
	public String bank_card_num;
	public String bank_mobile;
}
