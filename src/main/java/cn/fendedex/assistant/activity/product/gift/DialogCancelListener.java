/*
 * Click handler that cancels the Dialog it was built with. Cancel runs any cancel listener set on
 * that dialog before it is dismissed.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final GiftPackageDetailActivity activity;
    final Dialog dialog;

    DialogCancelListener(GiftPackageDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
