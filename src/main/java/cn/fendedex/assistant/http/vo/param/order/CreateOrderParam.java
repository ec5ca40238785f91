/*
 * Holds the order fields. buy_count and account_trade_type start at 1 and order_entrance at
 * ORDER_ENTRANCE_APP, so callers that never set them send those values.
 */
package cn.fendedex.assistant.http.vo.param.order;

import cn.fendedex.assistant.http.base.BaseParam;

import java.util.Map;

public class CreateOrderParam extends BaseParam {
    /**
     * Values for order_entrance; ORDER_ENTRANCE_APP is the default assigned below.
     */
    public static final String ORDER_ENTRANCE_APP= "app";
    public static final String ORDER_ENTRANCE_APP_FV= "app_fv";

    public int uid;
    public String product_type_id;
    public String product_id;
    public int buy_count=1;

    public String game_server_id;// 游戏区服
    /**
     * Starts null; an assigned map is stored by reference, not copied.
     */
    public Map<String, String> attrs;

    public String contact_qq;
    public String contact_mobile;


    public int account_trade_type =1;
    /**
     * account alone is private, reached through getAccount and setAccount.
     */
    private String account;

    public String order_entrance = ORDER_ENTRANCE_APP;


    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
