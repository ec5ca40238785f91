/*
 * Holds a user id and paging values behind accessors.
 */
package cn.fendedex.assistant.http.vo.param.gift;

import cn.fendedex.assistant.http.base.BaseParam;

public class UserBookGiftListParam extends BaseParam {

    /**
     * All three default to 0 until set; the setters store start_no and page_size as given, without
     * range checks.
     */
    private int uid;
    private int start_no;
    private int page_size;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getStart_no() {
        return start_no;
    }

    public void setStart_no(int start_no) {
        this.start_no = start_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
