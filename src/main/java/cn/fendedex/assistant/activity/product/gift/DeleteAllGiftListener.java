/*
 * Dialog button handler that calls requestGift with the activity's giftId field, where
 * DeleteGiftListener uses the id of the loaded gift object.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.view.View;

import cn.fendedex.assistant.util.AlterDialog;

class DeleteAllGiftListener implements AlterDialog.ClickListener {
    final GiftPackageDetailActivity activity;

    DeleteAllGiftListener(GiftPackageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestGift(activity.giftId);
    }
}
