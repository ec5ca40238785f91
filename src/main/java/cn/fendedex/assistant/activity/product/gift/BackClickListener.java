package cn.fendedex.assistant.activity.product.gift;

import android.view.View;

/**
 * The title bar back button: closes the gift detail screen.
 */
class BackClickListener implements View.OnClickListener {
    final GiftPackageDetailActivity activity;

    BackClickListener(GiftPackageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
