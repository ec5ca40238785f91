/*
 * Holds a single int type for an online-count query, left at 0 unless setType is called.
 */
package cn.fendedex.assistant.http.vo.param.chat;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 customer.online_num。
 */
public class GetCustomerNumParam extends BaseParam {
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
