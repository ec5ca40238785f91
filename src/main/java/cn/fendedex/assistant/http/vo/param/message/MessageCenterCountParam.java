/*
 * Holds only the user's int uid for the message count request, 0 if never set.
 */
package cn.fendedex.assistant.http.vo.param.message;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 msg.get_msg_count。
 */
public class MessageCenterCountParam extends BaseParam {
    private int uid;

    public void setUid(int uid) {
        this.uid = uid;
    }
}
