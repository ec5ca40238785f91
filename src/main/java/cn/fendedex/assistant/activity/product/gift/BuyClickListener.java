/*
 * Handles a tap on the buy button of the gift detail screen. When the activity has a gift loaded,
 * it shows the loading indicator and requests an appointment for that gift's id; otherwise the tap
 * does nothing.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.view.View;

class BuyClickListener implements View.OnClickListener {
    final GiftPackageDetailActivity activity;

    BuyClickListener(GiftPackageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.gift != null) {
            activity.showLoading();
            activity.requestAppointment(activity.gift.getId());
        }
    }
}
