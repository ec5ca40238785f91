/*
 * Dismisses the dialog given at construction on each click of the view it is attached to.
 */
package cn.fendedex.assistant.activity.homepage;

import android.app.Dialog;
import android.view.View;

// 关闭dialog
class DialogDismissClickListener implements View.OnClickListener {
    final NewUserCenterFragment fragment;
    final Dialog dialog;

    DialogDismissClickListener(NewUserCenterFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
