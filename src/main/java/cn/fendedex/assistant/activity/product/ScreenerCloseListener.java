/*
 * Click handler that closes the screener activity by finishing it.
 */
package cn.fendedex.assistant.activity.product;

import android.view.View;

class ScreenerCloseListener implements View.OnClickListener {
    final ScreenerActivity activity;

    ScreenerCloseListener(ScreenerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
