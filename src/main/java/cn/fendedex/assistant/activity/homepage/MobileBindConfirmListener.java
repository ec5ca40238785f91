/*
 * Click handler for the negative button of the pay-password dialog built in NewUserCenterFragment.
 * If the dialog's check box is ticked, it stores the "setpay" flag as true in the default prefs.
 * It then starts MoblieBindActivity with the cached member's mobile as the "mobile" extra and
 * dismisses the dialog. The flag is only set here, never cleared.
 */
package cn.fendedex.assistant.activity.homepage;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import cn.fendedex.assistant.activity.profile.MoblieBindActivity;
import cn.fendedex.assistant.util.PrefsHelper;
import cn.fendedex.assistant.util.SharedPrefs;

class MobileBindConfirmListener implements View.OnClickListener {
    final NewUserCenterFragment fragment;
    final CheckBox checkBox;
    final Dialog dialog;

    MobileBindConfirmListener(NewUserCenterFragment fragment, CheckBox checkBox, Dialog dialog) {
        this.fragment = fragment;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (checkBox.isChecked()) {
            PrefsHelper.getDefaultPrefs(fragment.activity).putBoolean("setpay", true);
        }
        Intent intent = new Intent(fragment.activity, MoblieBindActivity.class);
        intent.putExtra("mobile", SharedPrefs.getMemberInfo().getMobile());
        fragment.startActivity(intent);
        dialog.dismiss();
    }
}
