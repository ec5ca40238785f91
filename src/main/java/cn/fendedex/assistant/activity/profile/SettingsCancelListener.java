package cn.fendedex.assistant.activity.profile;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog it was built with when tapped, and takes no other action.
 */
class SettingsCancelListener implements View.OnClickListener {

    final SettingsActivity activity;
    final Dialog dialog;

    SettingsCancelListener(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
