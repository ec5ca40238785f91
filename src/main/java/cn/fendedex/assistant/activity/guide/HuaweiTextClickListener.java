/*
 * Clicking the text records the MIUI setting as checked in SharedPrefs, then closes the owning
 * activity.
 */
package cn.fendedex.assistant.activity.guide;

import android.view.View;

import cn.fendedex.assistant.util.SharedPrefs;

class HuaweiTextClickListener implements View.OnClickListener {

	final HuaweiHelperActivity activity;

	HuaweiTextClickListener(HuaweiHelperActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		SharedPrefs.setMiuiSettingChecked(true);
		activity.finish();
	}

}
