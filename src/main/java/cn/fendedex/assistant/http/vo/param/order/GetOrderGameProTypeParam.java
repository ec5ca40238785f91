/*
 * Holds a uid and an int status used to fetch order filters; both read 0 when their setters are
 * skipped.
 */
package cn.fendedex.assistant.http.vo.param.order;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 order.get_order_filters。
 */
public class GetOrderGameProTypeParam extends BaseParam {
    private int uid;
    private int status;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
