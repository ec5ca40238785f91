/*
 * Handles a tap on the receive button. With a gift loaded it shows the loading indicator and
 * requests an exchange for that gift's id; otherwise it does nothing.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.view.View;

class ReceiveClickListener implements View.OnClickListener {
    final GiftPackageDetailActivity activity;

    ReceiveClickListener(GiftPackageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.gift != null) {
            activity.showLoading();
            activity.requestExchange(activity.gift.getId());
        }
    }
}
