/*
 * Carries a success flag and a message in two public fields.
 */
package cn.fendedex.assistant.http.vo.model;

public class OkMsgModel {

	public boolean ok;
	public String msg;
	
}
