/*
 * Dialog button handler with an empty onClick, so a click has no effect beyond whatever
 * AlterDialog itself does.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.view.View;

import cn.fendedex.assistant.util.AlterDialog;

class NoopDialogListener implements AlterDialog.ClickListener {
    final GiftPackageDetailActivity activity;

    NoopDialogListener(GiftPackageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
