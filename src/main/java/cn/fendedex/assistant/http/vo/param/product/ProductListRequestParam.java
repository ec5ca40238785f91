/*
 * Describes a product list query with three kinds of input: single-value filters (product,
 * package, game, channel, seller, type and sd_account), a page given by start_no and page_size,
 * and three lists of condition, order and filter entities. Every field has a setter only, so
 * callers fill just what they need and the rest keep their defaults.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.entity.product.ProductListCondition;
import cn.fendedex.assistant.entity.product.ProductListFilter;
import cn.fendedex.assistant.entity.product.ProductListOrder;

import java.util.List;

/**
 * 请求参数，用于 product.get_product_list。
 */
public class ProductListRequestParam extends BaseParam {
    private String product_id;
    private String package_code;
    private String game_id;
    private String channel_id;
    private int seller_uid;
    private String product_type_id;
    /**
     * Both paging fields start at 0 until set, and nothing here checks that page_size is positive
     * or that start_no is non-negative.
     */
    private int start_no;
    private int page_size;
    /**
     * The three lists are kept by reference, so edits to a caller's list after it is set still
     * change this request.
     */
    private List<ProductListCondition> sel_where;
    private List<ProductListOrder> sel_order;
    private String sd_account;
    private List<ProductListFilter> sel_filter;

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setSeller_uid(int seller_uid) {
        this.seller_uid = seller_uid;
    }

    public void setProduct_type_id(String product_type_id) {
        this.product_type_id = product_type_id;
    }

    public void setStart_no(int start_no) {
        this.start_no = start_no;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setSel_where(List<ProductListCondition> sel_where) {
        this.sel_where = sel_where;
    }

    public void setSel_order(List<ProductListOrder> sel_order) {
        this.sel_order = sel_order;
    }

    public void setSd_account(String sd_account) {
        this.sd_account = sd_account;
    }

    public void setSel_filter(List<ProductListFilter> sel_filter) {
        this.sel_filter = sel_filter;
    }
}
