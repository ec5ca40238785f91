/*
 * Implements the AlterDialog click callback for a dialog tied to GiftPackageWaitFragment, holding
 * the fragment passed in at construction.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.view.View;

import cn.fendedex.assistant.util.AlterDialog;

class CancelDialogListener implements AlterDialog.ClickListener {
    private final GiftPackageWaitFragment giftPackageWaitFragment;

    CancelDialogListener(GiftPackageWaitFragment giftPackageWaitFragment) {
        this.giftPackageWaitFragment = giftPackageWaitFragment;
    }

    @Override
    public void onClick(View v) {

    }
}
