/*
 * Runs one countdown tick on the UI thread. It shows the remaining seconds, or at zero cancels the
 * timer and opens the main screen.
 */
package cn.fendedex.assistant.activity;

import android.content.Intent;

class SplashCountdownRunnable implements Runnable {

	final SplashCountdownTask task;

	SplashCountdownRunnable(SplashCountdownTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.activity.countdown > 0) {
			task.activity.countdownText.setText("跳过 " + task.activity.countdown);
		} else {
			task.activity.timer.cancel();
			Intent intent = new Intent(task.activity, MainActivity.class);
			task.activity.launchAndFinish(intent);
		}
		// This also runs on the final tick and takes countdown to -1, but the timer is already
		// cancelled by then.
		task.activity.countdown--;
	}
}
