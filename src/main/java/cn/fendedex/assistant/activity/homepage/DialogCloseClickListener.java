/*
 * Closes the dialog it was built with whenever the view is clicked; nothing else is changed.
 */
package cn.fendedex.assistant.activity.homepage;

import android.app.Dialog;
import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {
    final NewUserCenterFragment fragment;
    final Dialog dialog;

    DialogCloseClickListener(NewUserCenterFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
