package cn.fendedex.assistant.activity;

import java.util.TimerTask;

/**
 * Timer task that posts each countdown tick to the UI thread, where the views can be changed.
 */
class SplashCountdownTask extends TimerTask {

	final SplashActivity activity;

	SplashCountdownTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new SplashCountdownRunnable(this));
	}
}
