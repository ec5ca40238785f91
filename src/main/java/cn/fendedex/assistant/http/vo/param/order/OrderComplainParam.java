/*
 * Holds an order id and complaint text, set either through the two-argument constructor or through
 * setters.
 */
package cn.fendedex.assistant.http.vo.param.order;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 订单投诉（order.user_complain）和查询是否已投诉（order.user_is_complained）共用的参数。
 */
public class OrderComplainParam extends BaseParam {
    /**
     * 投诉接口名。static 字段不会被 Gson 写进请求。
     */
    private static final String ACTION_NAME = "order.user_complain";

    private String order_id;
    private String content;

    /**
     * The no-argument constructor leaves order_id and content null until the setters run.
     */
    public OrderComplainParam() {
    }

    public OrderComplainParam(String order_id, String content) {
        this.order_id = order_id;
        this.content = content;
    }

    /**
     * Returns the same constant for every instance, whichever of the two actions the object is
     * used for.
     */
    public String getActionName() {
        return ACTION_NAME;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
