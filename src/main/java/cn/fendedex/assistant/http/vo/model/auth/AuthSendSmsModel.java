/*
 * Three public fields: a success flag, an extra-verification flag and a message; both booleans
 * default to false.
 */
package cn.fendedex.assistant.http.vo.model.auth;

public class AuthSendSmsModel {
	public boolean ok;
	// 是否需要其他验证
    public boolean need_other_authentication;
    // 错误消息
    public String msg;
}
