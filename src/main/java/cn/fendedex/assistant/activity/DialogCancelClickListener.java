/*
 * Click handler that closes the given dialog by calling both dismiss and cancel, with no other
 * effect.
 */
package cn.fendedex.assistant.activity;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {

    final MainActivity activity;
    final AlertDialog dialog;

    DialogCancelClickListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        dialog.cancel();
    }
}
