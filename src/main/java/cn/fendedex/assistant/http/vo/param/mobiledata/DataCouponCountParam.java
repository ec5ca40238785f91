/*
 * Pairs an int user id with a product id string.
 */
package cn.fendedex.assistant.http.vo.param.mobiledata;

import cn.fendedex.assistant.http.base.BaseParam;

public class DataCouponCountParam extends BaseParam {
    public int uid;
    public String product_id;
}
