/*
 * Holds three String request values, game id, product subtype id and account, each with a plain
 * getter and setter; all stay null until set.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.http.base.BaseParam;

public class PublishSubAccountTipParam extends BaseParam {

    private String game_id;
    private String product_subtype_id;
    /**
     * account is stored as given, with no check against the game or subtype.
     */
    private String account;

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getProduct_subtype_id() {
        return product_subtype_id;
    }

    public void setProduct_subtype_id(String product_subtype_id) {
        this.product_subtype_id = product_subtype_id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
