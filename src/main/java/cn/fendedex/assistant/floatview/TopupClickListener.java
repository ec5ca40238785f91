/*
 * Recharge tab click: builds the game-account plate for the current game on first use, adds it
 * once, shows it, and logs an event.
 */
package cn.fendedex.assistant.floatview;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.floatview.recharge.GameAccountPlate;

class TopupClickListener implements View.OnClickListener {
    private final FloatViewMainPanel owner;

    TopupClickListener(FloatViewMainPanel floatViewMainPanel) {
        this.owner = floatViewMainPanel;
    }

    @Override
    public void onClick(View v) {
        // Shares the panel's productAlertView field, so a plate already built by initTabs or
        // selectDefaultTab is reused instead of added again.
        if(this.owner.productAlertView == null){
            this.owner.productAlertView = new GameAccountPlate(this.owner.getContext(),this.owner.gameWhite.packageName, this.owner.gameWhite.gameId, this.owner.gameWhite.channelId);
            this.owner.addPlate(this.owner.productAlertView);
        }
        this.owner.showPlate(this.owner.productAlertView);


        AppHelper.trackEvent("fv_chongzhi_btn");
    }
}
