/*
 * Saves a user's security answers: the uid plus a list of AnswerParam entries, kept by reference
 * as passed.
 */
package cn.fendedex.assistant.http.vo.param.user;

import cn.fendedex.assistant.http.base.BaseParam;

import java.util.List;

/**
 * 请求参数，用于 security.add_security_question。
 */
public class SetQuestionListParam extends BaseParam {
    private int uid;
    private List<AnswerParam> answers;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setAnswers(List<AnswerParam> answers) {
        this.answers = answers;
    }
}
