/*
 * Negative-button handler for the unshelve confirmation dialog built by
 * ProductShelveClickListener; a click only dismisses the dialog, so no request is sent.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final ProductShelveClickListener parent;

    final Dialog dialog;

    CancelDialogClickListener(ProductShelveClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
