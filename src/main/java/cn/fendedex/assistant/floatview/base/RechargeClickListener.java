/*
 * Click handler that opens a GameServerAlert above the order alert held by the given
 * ProductDetailCallback.
 */
package cn.fendedex.assistant.floatview.base;

import android.view.View;

import cn.fendedex.assistant.floatview.recharge.GameServerAlert;

class RechargeClickListener implements View.OnClickListener {
    final ProductDetailCallback alert;

    RechargeClickListener(ProductDetailCallback alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        // Passes an empty string, the product's game and channel ids, and detailHandler;
        // productInfo must already be loaded.
        GameServerAlert gameServerAlert = new GameServerAlert(alert.orderAlert.getContext(),
                "", alert.orderAlert.productInfo.game_id, alert.orderAlert
                .productInfo.channel_id, alert.orderAlert.detailHandler);
        alert.orderAlert.openAlert(gameServerAlert);
    }
}
