/*
 * Dialog confirm handler that asks the detail activity's requester to unsubscribe from the gift
 * identified by the activity's giftId field.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.view.View;

import cn.fendedex.assistant.util.AlterDialog;

class GiftDialogConfirmListener implements AlterDialog.ClickListener {
    final GiftPackageDetailActivity activity;

    GiftDialogConfirmListener(GiftPackageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requester.unsubscribe(activity.giftId);
    }
}
