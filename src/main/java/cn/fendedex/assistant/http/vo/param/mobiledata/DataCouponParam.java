/*
 * Holds a product id, user id and paging values behind accessors, plus three coupon filter
 * constants.
 */
package cn.fendedex.assistant.http.vo.param.mobiledata;

import cn.fendedex.assistant.http.base.BaseParam;

public class DataCouponParam extends BaseParam {

    /**
     * Filter codes 0, 1 and 2; no field of this class holds one of them.
     */
    public static final  int MOBILEDATA_COUPON_ALL=0;
    public static final  int MOBILEDATA_COUPON_CANUSE=1;
    public static final  int MOBILEDATA_COUPON_USED=2;

    /**
     * product_id starts null and the three ints start at 0; each setter stores its value as given.
     */
    private String product_id;
    private int uid;
    private int start_no;
    private int page_size;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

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
