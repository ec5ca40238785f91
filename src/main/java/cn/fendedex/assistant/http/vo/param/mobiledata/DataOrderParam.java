/*
 * Requests a page of mobile data orders for a user, filtered by an int status; uid, start_no,
 * page_size and status all default to 0 when their setters are not called.
 */
package cn.fendedex.assistant.http.vo.param.mobiledata;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 mobile_data.get_order_list。
 */
public class DataOrderParam extends BaseParam {
    private int uid;
    private int start_no;
    private int page_size;
    private int status;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setStart_no(int start_no) {
        this.start_no = start_no;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
