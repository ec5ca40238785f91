/*
 * Holds the order fields; buy_count starts at 1, the other fields at null or 0.
 */
package cn.fendedex.assistant.http.vo.param.mobiledata;

import cn.fendedex.assistant.http.base.BaseParam;

public class DataCreateOrderParam extends BaseParam {
    public int uid;
    public String product_id;
    public int buy_count =1;
    public String coupon_id;
    public String recharge_mobile;
}
