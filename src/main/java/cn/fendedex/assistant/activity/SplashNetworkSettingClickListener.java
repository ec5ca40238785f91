package cn.fendedex.assistant.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * "设置" in the no-network dialog: opens the system network settings and closes the splash, so
 * the next start checks the connection again.
 */
class SplashNetworkSettingClickListener implements View.OnClickListener {

	final SplashActivity activity;
	final Dialog dialog;
	final Context context;

	SplashNetworkSettingClickListener(SplashActivity activity, Dialog dialog, Context context) {
		this.activity = activity;
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		context.startActivity(intent);
		activity.finish();
	}
}
