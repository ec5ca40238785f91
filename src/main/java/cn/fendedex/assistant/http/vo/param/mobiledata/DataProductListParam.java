/*
 * Pairs a product type id with a mobile number string.
 */
package cn.fendedex.assistant.http.vo.param.mobiledata;

import cn.fendedex.assistant.http.base.BaseParam;

public class DataProductListParam extends BaseParam {
    public String type_id;
    public String mobile;
}
