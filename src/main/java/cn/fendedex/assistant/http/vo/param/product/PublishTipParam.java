/*
 * Carries a game id and an int trade mode for the delayed-payment check; trade_mode is 0 when it
 * is never set.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 请求参数，用于 product.check_delay_payment。
 */
public class PublishTipParam extends BaseParam {
    private String game_id;
    private int trade_mode;

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setTrade_mode(int trade_mode) {
        this.trade_mode = trade_mode;
    }
}
