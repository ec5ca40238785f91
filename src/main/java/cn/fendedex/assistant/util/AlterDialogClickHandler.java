/*
 * Wraps an optional AlterDialog.ClickListener as a View click listener that forwards each click to
 * it, when one is set, and then cancels the dialog held by the AlterDialog.
 */
package cn.fendedex.assistant.util;

import android.view.View;

class AlterDialogClickHandler implements View.OnClickListener {

    final AlterDialog alterDialog;

    final AlterDialog.ClickListener listener;

    AlterDialogClickHandler(AlterDialog alterdialog, AlterDialog.ClickListener listener) {
        this.alterDialog = alterdialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
        // Runs even when listener is null, so every click closes the dialog.
        alterDialog.dialog.cancel();
    }

}
