/*
 * Closes ScDetailActivity by calling finish when the view is clicked, with no other work done
 * first.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ScDetailActivity activity;

    CloseClickListener(ScDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
