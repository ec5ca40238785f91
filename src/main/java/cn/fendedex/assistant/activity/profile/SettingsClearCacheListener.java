package cn.fendedex.assistant.activity.profile;

import android.app.Dialog;
import android.view.View;

import cn.fendedex.assistant.util.CommonUtils;

/**
 * Clears the cache through CommonUtils.clearCache and then closes its dialog; the dismiss comes
 * after the clear call returns, so the dialog stays up while clearing runs.
 */
class SettingsClearCacheListener implements View.OnClickListener {

    final SettingsActivity activity;
    final Dialog dialog;

    SettingsClearCacheListener(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.clearCache();
        dialog.dismiss();
    }
}
