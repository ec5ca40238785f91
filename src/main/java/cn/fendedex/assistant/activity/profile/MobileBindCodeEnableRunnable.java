package cn.fendedex.assistant.activity.profile;

import android.view.View;

import cn.fendedex.assistant.R;

/**
 * Runs on the UI thread once MobileBindCountdownTask's code type 11 countdown ends: it shows
 * authSwitchLayout, hides getAuthCodeButton, and resets that button's blue text color and enabled
 * state.
 */
class MobileBindCodeEnableRunnable implements Runnable {

    final MobileBindCountdownTask task;

    MobileBindCodeEnableRunnable(MobileBindCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.authSwitchLayout.setVisibility(View.VISIBLE);
        task.activity.getAuthCodeButton.setVisibility(View.GONE);
        task.activity.getAuthCodeButton.setTextColor(task.activity.getResources().getColor(R.color.blue_text));
        task.activity.getAuthCodeButton.setEnabled(true);
    }
}
