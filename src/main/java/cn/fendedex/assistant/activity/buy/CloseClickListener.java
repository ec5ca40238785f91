/*
 * Click handler bound to one dialog of the buy page; a click only dismisses that dialog and
 * changes nothing else on the page.
 */
package cn.fendedex.assistant.activity.buy;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭 in the trade type explanation dialog.
 */
class CloseClickListener implements View.OnClickListener {
    final BaseBuyActivity activity;
    final Dialog dialog;

    CloseClickListener(BaseBuyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
