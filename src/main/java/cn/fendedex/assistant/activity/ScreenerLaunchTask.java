package cn.fendedex.assistant.activity;

import java.util.TimerTask;

/**
 * Timer task that posts the screener launch to the UI thread, because Timer runs its tasks on a
 * background thread.
 */
class ScreenerLaunchTask extends TimerTask {

	final PullRefreshListener listener;

	ScreenerLaunchTask(PullRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.runOnUiThread(new ScreenerLaunchRunnable(this));
	}
}
