/*
 * Account tab click: builds the account plate for the current game's package and id on the first
 * click, adds it to the panel once, and shows it on every click.
 */
package cn.fendedex.assistant.floatview;

import android.view.View;

import cn.fendedex.assistant.floatview.zhanghao.ZhanghaoTabPlate;

class ZhanghaoClickListener implements View.OnClickListener {
    private final FloatViewMainPanel owner;

    ZhanghaoClickListener(FloatViewMainPanel floatViewMainPanel) {
        this.owner = floatViewMainPanel;
    }

    @Override
    public void onClick(View v) {
        if(this.owner.zhanghaoView == null){
            this.owner.zhanghaoView = new ZhanghaoTabPlate(this.owner.getContext(), this.owner.gameWhite.packageName, this.owner.gameWhite.gameId);
            this.owner.addPlate(this.owner.zhanghaoView);
        }
        this.owner.showPlate(this.owner.zhanghaoView);
    }
}
