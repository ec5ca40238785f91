package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;

/**
 * The title bar back button: closes the DC detail screen.
 */
class BackClickListener implements View.OnClickListener {
    final DcDetailActivity activity;

    BackClickListener(DcDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
