/*
 * The close button of the bought-order list's account dialog only dismisses the dialog it was
 * built with. The fragment field is not used.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * The close button of the account dialog.
 */
class CloseDialogClickListener implements View.OnClickListener {
    final OrderListFragment fragment;
    final Dialog dialog;

    CloseDialogClickListener(OrderListFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
