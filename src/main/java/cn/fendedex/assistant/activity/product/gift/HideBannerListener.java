/*
 * Click handler that hides the detail activity's rl_text_link view with GONE, so it no longer
 * takes layout space.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.view.View;

class HideBannerListener implements View.OnClickListener {
    final GiftPackageDetailActivity activity;

    HideBannerListener(GiftPackageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rl_text_link.setVisibility(View.GONE);
    }
}
