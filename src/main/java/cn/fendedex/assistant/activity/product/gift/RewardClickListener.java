package cn.fendedex.assistant.activity.product.gift;

import android.view.View;

class RewardClickListener implements View.OnClickListener {
    final GiftPackageDetailActivity activity;

    RewardClickListener(GiftPackageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.gift != null) {
            // Type 4 subscribes straight away, type 5 asks for confirmation first, and any other
            // type does nothing.
            if (activity.gift.getType() == 4) {
                activity.showLoading();
                activity.requester.subscribe(activity.gift.getId());
            } else if (activity.gift.getType() == 5) {
                activity.showLoading();
                activity.showUnsubscribeDialog();
            }
        }
    }
}
