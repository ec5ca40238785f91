/*
 * Identifies one coupon by its String id for the given int uid.
 */
package cn.fendedex.assistant.http.vo.param.myvoucher;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 coupon.coupon_detail。
 */
public class MyVoucherDetailParam extends BaseParam {
    private int uid;
    private String coupon_id;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }
}
