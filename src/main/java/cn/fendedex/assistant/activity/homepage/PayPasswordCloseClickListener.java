package cn.fendedex.assistant.activity.homepage;

import android.app.Dialog;
import android.view.View;

/**
 * The close button of the set-pay-password dialog: closes it without storing the checkbox.
 */
class PayPasswordCloseClickListener implements View.OnClickListener {
    final NewUserCenterFragment fragment;
    final Dialog dialog;

    PayPasswordCloseClickListener(NewUserCenterFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
