package cn.fendedex.assistant.activity;

class SplashDelayRunnable implements Runnable {

	final SplashActivity activity;

	SplashDelayRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SplashActivity.callShowBanner(activity, null);
	}
}
