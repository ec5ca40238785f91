package cn.fendedex.assistant.activity.profile;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog it was given when its button is tapped, and changes nothing else.
 */
class SettingsCloseListener implements View.OnClickListener {

    final SettingsActivity activity;
    final Dialog dialog;

    SettingsCloseListener(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
