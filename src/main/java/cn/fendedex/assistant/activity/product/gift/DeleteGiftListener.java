/*
 * Dialog button handler that calls requestGift with the id of the activity's loaded gift object,
 * so that object must be set before the click.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.view.View;

import cn.fendedex.assistant.util.AlterDialog;

class DeleteGiftListener implements AlterDialog.ClickListener {
    final GiftPackageDetailActivity activity;

    DeleteGiftListener(GiftPackageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestGift(activity.gift.getId());
    }
}
