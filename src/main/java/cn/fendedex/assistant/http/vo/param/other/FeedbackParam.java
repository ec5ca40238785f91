/*
 * Holds the fields of a feedback request: the user id, a mobile number, the message text and a QQ
 * number. Each field has its own setter and is never read back here.
 */
package cn.fendedex.assistant.http.vo.param.other;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 other.feedback。
 */
public class FeedbackParam extends BaseParam {
    private int uid;
    private String mobile;
    private String content;
    private String qq;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }
}
