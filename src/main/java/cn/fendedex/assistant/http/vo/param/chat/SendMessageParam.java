/*
 * Packs one outgoing chat message with its sender id, nickname, order id and text.
 */
package cn.fendedex.assistant.http.vo.param.chat;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 sale_customer.send_msg。
 */
public class SendMessageParam extends BaseParam {
    private int uid;
    private String user_nickname;
    private String order_id;
    private String msg;
    /**
     * The only field here with a getter, so sign can be read back after it is set, while uid,
     * user_nickname, order_id and msg can only be written.
     */
    private String sign;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
