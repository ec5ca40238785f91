/*
 * Dismisses the sold-order list's account dialog when its close button is tapped. The fragment
 * reference is kept, but the click uses only the dialog.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * The close button of the account dialog.
 */
class CloseAccountDialogListener implements View.OnClickListener {
    final OrderSoldListFragment fragment;
    final Dialog dialog;

    CloseAccountDialogListener(OrderSoldListFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
