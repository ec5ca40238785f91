/*
 * Read-only pair of a numeric result code and its message text.
 */
package cn.fendedex.assistant.http.vo.model.order;

/**
 * 投诉结果:code 1 表示已投诉(或投诉成功),mesg 为提示信息。
 */
public class OrderComplainModel {

	private int code;
	private String mesg;

	public int getCode() {
		return code;
	}

	public String getMesg() {
		return mesg;
	}
}
