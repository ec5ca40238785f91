/*
 * Click handler that cancels the timer held by the given dialog and then dismisses that dialog.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.view.View;

class CzHongbaoCancelListener implements View.OnClickListener {
    final CzHongbaoDialog dialog;

    CzHongbaoCancelListener(CzHongbaoDialog czHongbaoDialog) {
        this.dialog = czHongbaoDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.timer.cancel();
        this.dialog.dismiss();
    }
}
