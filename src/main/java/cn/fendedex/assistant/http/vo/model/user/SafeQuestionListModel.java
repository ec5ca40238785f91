/*
 * Wraps the QuestionModel list in one read-only field that is null until filled.
 */
package cn.fendedex.assistant.http.vo.model.user;

import java.util.List;

/**
 * 密保问题列表。
 */
public class SafeQuestionListModel {

	private List<QuestionModel> questions;

	public List<QuestionModel> getQuestions() {
		return questions;
	}
}
