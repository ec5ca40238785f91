package cn.fendedex.assistant.activity.profile;

import android.app.Dialog;
import android.view.View;

/**
 * On confirm, closes the dialog, shows the loading state, and asks the activity's httpClient to
 * log out; SettingsLogoutHandler calls destroyLoading on each message it handles.
 */
class SettingsLogoutListener implements View.OnClickListener {

    final SettingsActivity activity;
    final Dialog dialog;

    SettingsLogoutListener(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.showLoading();
        activity.httpClient.requestLogout();
    }
}
