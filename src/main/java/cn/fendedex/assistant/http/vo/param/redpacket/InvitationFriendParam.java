/*
 * Paging request parameters for one user's invited-friends list: uid, start_no as the first row
 * and page_size as the row count, each held behind a plain getter and setter.
 */
package cn.fendedex.assistant.http.vo.param.redpacket;

import cn.fendedex.assistant.http.base.BaseParam;

public class InvitationFriendParam extends BaseParam {
    private int uid;
    private int start_no;//起始行
    private int page_size;//每页几条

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
