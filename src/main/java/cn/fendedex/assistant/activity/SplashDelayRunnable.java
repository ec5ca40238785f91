package cn.fendedex.assistant.activity;

import cn.fendedex.assistant.util.SharedPrefs;

/**
 * Delayed step that shows the banner saved in SharedPrefs, reaching the private showBanner through
 * SplashActivity.callShowBanner.
 */
class SplashDelayRunnable implements Runnable {

	final SplashActivity activity;

	SplashDelayRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SplashActivity.callShowBanner(activity, SharedPrefs.getSplashBanner());
	}
}
