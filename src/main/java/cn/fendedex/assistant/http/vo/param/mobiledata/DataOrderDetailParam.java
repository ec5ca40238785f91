/*
 * Identifies one mobile data order by its String id together with the int uid of its user.
 */
package cn.fendedex.assistant.http.vo.param.mobiledata;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 mobile_data.get_order_detail。
 */
public class DataOrderDetailParam extends BaseParam {
    private int uid;
    private String order_id;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
