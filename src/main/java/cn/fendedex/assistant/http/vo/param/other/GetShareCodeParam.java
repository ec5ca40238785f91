/*
 * Describes content to be turned into a share code: a numeric type, a title, a description, an
 * icon, a URL and a product id.
 */
package cn.fendedex.assistant.http.vo.param.other;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 activities.gen_code。
 */
public class GetShareCodeParam extends BaseParam {
    /**
     * Stays 0 unless setType is called, since int fields default to zero.
     */
    private int type;
    private String title;
    private String desc;
    private String icon;
    private String url;
    private String product_id;

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
