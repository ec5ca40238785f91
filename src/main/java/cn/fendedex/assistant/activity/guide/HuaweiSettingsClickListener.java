/*
 * Settings button of HuaweiHelperActivity: opens this app's detail settings and records the check
 * through SharedPrefs before finishing.
 */
package cn.fendedex.assistant.activity.guide;

import android.view.View;

import cn.fendedex.assistant.util.AppSettingsHelper;
import cn.fendedex.assistant.util.SharedPrefs;

/**
 * 去设置：打开本应用的详情设置页，记录设置已检查并关闭引导页
 */
class HuaweiSettingsClickListener implements View.OnClickListener {

	final HuaweiHelperActivity activity;

	HuaweiSettingsClickListener(HuaweiHelperActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		AppSettingsHelper.openAppDetail(activity, activity.getPackageName());
		// Stored right after the settings page is opened, whether or not anything is changed
		// there.
		SharedPrefs.setMiuiSettingChecked(true);
		activity.finish();
	}

}
