/*
 * Handles taps on the reward button of the gift detail screen. It chooses between subscribing and
 * asking to unsubscribe according to the loaded gift's type.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.view.View;

import cn.fendedex.assistant.entity.gift.GiftStatus;

class RewardClickListener implements View.OnClickListener {
    final GiftPackageDetailActivity activity;

    RewardClickListener(GiftPackageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.gift != null) {
            // GIFT_TYPE_BOOKABLE subscribes straight away, GIFT_TYPE_HAVE_BOOK asks for confirmation
            // first, and any other type does nothing.
            if (activity.gift.getType() == GiftStatus.GIFT_TYPE_BOOKABLE) {
                // The loading indicator is shown first in both branches, before the network call
                // or the confirmation dialog.
                activity.showLoading();
                activity.requester.subscribe(activity.gift.getId());
            } else if (activity.gift.getType() == GiftStatus.GIFT_TYPE_HAVE_BOOK) {
                activity.showLoading();
                activity.showUnsubscribeDialog();
            }
        }
    }
}
