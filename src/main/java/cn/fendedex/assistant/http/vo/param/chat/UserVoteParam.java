/*
 * Holds a score, the order it applies to and a message for a user vote.
 */
package cn.fendedex.assistant.http.vo.param.chat;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 sale_customer.user_vote。
 */
public class UserVoteParam extends BaseParam {
    /**
     * Defaults to 0 when setScore is not called, and no range check is made here.
     */
    private int score;
    private String order_id;
    private String msg;

    public void setScore(int score) {
        this.score = score;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
