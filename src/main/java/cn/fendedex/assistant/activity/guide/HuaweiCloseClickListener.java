/*
 * Close button of HuaweiHelperActivity. Unlike HuaweiSettingsClickListener, it leaves the checked
 * flag in SharedPrefs unset.
 */
package cn.fendedex.assistant.activity.guide;

import android.view.View;

/**
 * 关闭按钮：直接关闭引导页，不记录设置已检查
 */
class HuaweiCloseClickListener implements View.OnClickListener {

	final HuaweiHelperActivity activity;

	HuaweiCloseClickListener(HuaweiHelperActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
