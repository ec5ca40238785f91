/*
 * Click handler that dismisses the given dialog and then calls the activity's deprecatedHook;
 * unlike DialogCancelClickListener, it does not call cancel.
 */
package cn.fendedex.assistant.activity;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final MainActivity activity;
    final AlertDialog dialog;

    DismissClickListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.deprecatedHook();
    }
}
