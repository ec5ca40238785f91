/*
 * Names the user and the ids of the messages to delete.
 */
package cn.fendedex.assistant.http.vo.param.message;

import cn.fendedex.assistant.http.base.BaseParam;

import java.util.List;

/**
 * 请求参数，用于 msg.del_msg。
 */
public class MessageCenterDeleteParam extends BaseParam {
    private int uid;
    private List<Integer> id_list;

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * The list is kept by reference, not copied, so later edits by the caller show here.
     */
    public void setId_list(List<Integer> id_list) {
        this.id_list = id_list;
    }
}
