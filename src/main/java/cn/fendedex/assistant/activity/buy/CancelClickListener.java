/*
 * Click handler bound to one dialog of the buy page; a click only dismisses that dialog, so no
 * order is created and the page stays open.
 */
package cn.fendedex.assistant.activity.buy;

import android.app.Dialog;
import android.view.View;

/**
 * 我再逛逛 in the shop-offline dialog: closes it without ordering.
 */
class CancelClickListener implements View.OnClickListener {
    final BaseBuyActivity activity;
    final Dialog dialog;

    CancelClickListener(BaseBuyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
