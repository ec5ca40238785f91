/*
 * Holds only the int uid whose coupons are listed, 0 when unset.
 */
package cn.fendedex.assistant.http.vo.param.myvoucher;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 coupon.my_coupon_list。
 */
public class MyVoucherListParam extends BaseParam {
    private int uid;

    public void setUid(int uid) {
        this.uid = uid;
    }
}
