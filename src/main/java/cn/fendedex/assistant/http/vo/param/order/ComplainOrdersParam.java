/*
 * Requests a page of complaint orders for a user by page size and start number, all ints that
 * default to 0.
 */
package cn.fendedex.assistant.http.vo.param.order;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 order.get_complain_orders。
 */
public class ComplainOrdersParam extends BaseParam {
    private int uid;
    private int page_size;
    private int start_no;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setStart_no(int start_no) {
        this.start_no = start_no;
    }
}
