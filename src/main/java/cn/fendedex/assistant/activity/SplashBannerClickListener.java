/*
 * Handles taps on the splash banner. When the banner has a non-empty link, it stops the countdown,
 * opens the link through UrlLauncher with the app_splash report tag, and closes the splash screen.
 * When the link is empty, the tap does nothing.
 */
package cn.fendedex.assistant.activity;

import android.text.TextUtils;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.util.UrlLauncher;

class SplashBannerClickListener implements View.OnClickListener {

	final SplashActivity activity;
	final BannerByTagModel model;

	SplashBannerClickListener(SplashActivity activity, BannerByTagModel model) {
		this.activity = activity;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(model.getLink())) {
			// Cancelling the task keeps the countdown from also launching MainActivity once the
			// link is open.
			activity.countdownTask.cancel();
			UrlLauncher.openUrlAndReport(activity, "app_splash", model.getLink(), model.getName(), model.getShare_desc(), model.getShare_logo(), true);
			activity.finish();
		}
	}
}
