/*
 * Names the user and the ids of the messages to mark as read.
 */
package cn.fendedex.assistant.http.vo.param.message;

import cn.fendedex.assistant.http.base.BaseParam;

import java.util.List;

/**
 * 请求参数，用于 msg.set_msg_status。
 */
public class MessageCenterHasReadParam extends BaseParam {
    private int uid;
    private List<Integer> readed_list;

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Stores the caller's list itself, so later edits to that list are seen by this object.
     */
    public void setReaded_list(List<Integer> readed_list) {
        this.readed_list = readed_list;
    }
}
