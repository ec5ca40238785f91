/*
 * Click handler for the positive button of the pay-password dialog in NewUserCenterFragment. When
 * the check box is ticked, it saves "setpay" as true in the default prefs. It then opens the
 * withdraw URL, with token and uid appended by the fragment's buildWithdrawUrl, through
 * UrlLauncher under the tixian title, and dismisses the dialog.
 */
package cn.fendedex.assistant.activity.homepage;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.PrefsHelper;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.UrlLauncher;

class PayPasswordConfirmListener implements View.OnClickListener {
    final NewUserCenterFragment fragment;
    final CheckBox checkBox;
    final Dialog dialog;

    PayPasswordConfirmListener(NewUserCenterFragment fragment, CheckBox checkBox, Dialog dialog) {
        this.fragment = fragment;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (checkBox.isChecked()) {
            PrefsHelper.getDefaultPrefs(fragment.activity).putBoolean("setpay", true);
        }
        UrlLauncher.openUrlWithTitle(fragment.activity, fragment.buildWithdrawUrl(SharedPrefs.getWithdrawUrl()), fragment.getString(R.string.tixian));
        dialog.dismiss();
    }
}
