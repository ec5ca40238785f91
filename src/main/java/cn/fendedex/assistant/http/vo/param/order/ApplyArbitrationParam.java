/*
 * Bundles an arbitration request for one order: the user's uid, the order id, QQ and mobile
 * contacts and a free-text reason.
 */
package cn.fendedex.assistant.http.vo.param.order;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 order.apply_arbitration。
 */
public class ApplyArbitrationParam extends BaseParam {
    private int uid;
    private String order_id;
    private String qq;
    private String mobile;
    /**
     * A plain String with no length or emptiness check in this class.
     */
    private String reason;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
