/*
 * A click handler that only dismisses the dialog it was built with and leaves
 * RechargeSdcFragment's state unchanged.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.app.Dialog;
import android.view.View;

class RechargeSdcDismissListener implements android.view.View.OnClickListener {
    final RechargeSdcFragment fragment;
    final Dialog dialog;

    RechargeSdcDismissListener(RechargeSdcFragment rechargesdcfragment, Dialog dialog1) {
        fragment = rechargesdcfragment;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
