/*
 * Pairs an int question id with the answer text. The id stays 0 when setId is skipped, and that is
 * not checked here.
 */
package cn.fendedex.assistant.http.vo.param.user;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 安全问题的一条答案：问题id和答案，放在 SetQuestionListParam.answers 或 SecurityModifyPwdParam.security 里提交。
 */
public class AnswerParam extends BaseParam {
    private int id;
    private String answer;

    public void setId(int id) {
        this.id = id;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
