/*
 * Pairs a message string with a boolean success flag in public fields.
 */
package cn.fendedex.assistant.http.vo.model.auth;

public class AuthOkMsgModel {
	public String msg;
	public boolean ok;
}
