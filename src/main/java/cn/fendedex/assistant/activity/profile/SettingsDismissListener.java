package cn.fendedex.assistant.activity.profile;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog passed to it on each tap, and has no other effect.
 */
class SettingsDismissListener implements View.OnClickListener {

    final SettingsActivity activity;
    final Dialog dialog;

    SettingsDismissListener(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
