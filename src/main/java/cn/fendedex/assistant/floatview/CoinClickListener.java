/*
 * Opens the coin list plate from the main panel, creating it on the first click.
 */
package cn.fendedex.assistant.floatview;

import android.view.View;

import cn.fendedex.assistant.floatview.youxibi.CoinListPlate;

class CoinClickListener implements View.OnClickListener {
    private final FloatViewMainPanel owner;

    CoinClickListener(FloatViewMainPanel floatViewMainPanel) {
        this.owner = floatViewMainPanel;
    }

    @Override
    public void onClick(View v) {
        // The plate is built and registered once, then reused. gameWhite must be non-null on the
        // first click, because its package, id and name are read then.
        if (this.owner.youxibiView == null) {
            this.owner.youxibiView = new CoinListPlate(this.owner.getContext(), this.owner.gameWhite.packageName, this.owner.gameWhite.gameId, this.owner.gameWhite.gameName);
            this.owner.addPlate(this.owner.youxibiView);
        }
        this.owner.showPlate(this.owner.youxibiView);
    }
}
