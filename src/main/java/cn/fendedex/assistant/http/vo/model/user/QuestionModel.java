/*
 * Read-only pair of an int question id and its text.
 */
package cn.fendedex.assistant.http.vo.model.user;

/**
 * 一个密保问题。
 */
public class QuestionModel {

	private int id;
	private String content;

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}
}
