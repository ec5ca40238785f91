/*
 * A click handler that only dismisses the dialog it was built with and leaves RechargeCzFragment's
 * state unchanged.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.app.Dialog;
import android.view.View;

class RechargeCzCloseListener implements android.view.View.OnClickListener {
    final RechargeCzFragment fragment;
    final Dialog dialog;

    RechargeCzCloseListener(RechargeCzFragment rechargecz, Dialog dialog1) {
        fragment = rechargecz;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
