package cn.fendedex.assistant.activity;

import android.content.Intent;
import android.view.View;

/**
 * Skip button on the countdown: it cancels the timer so no later tick can launch a second screen,
 * then goes straight to the main screen through launchAndFinish.
 */
class SplashSkipClickListener implements View.OnClickListener {

	final SplashActivity activity;

	SplashSkipClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.timer.cancel();
		Intent intent = new Intent(activity, MainActivity.class);
		activity.launchAndFinish(intent);
	}
}
