/*
 * Closes a dialog when clicked; it keeps the GoodsSoldFragment it was built with, but the click
 * only dismisses the dialog.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final GoodsSoldFragment fragment;

    final Dialog dialog;

    CancelClickListener(GoodsSoldFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
