package cn.fendedex.assistant.activity.profile;

import android.view.View;

import cn.fendedex.assistant.R;

/**
 * Runs on the UI thread once MobileBindCountdownTask's code type 10 countdown ends: it shows
 * oldAuthSwitchLayout, hides oldGetAuthCodeButton, and resets that button's blue text color and
 * enabled state.
 */
class MobileBindPayEnableRunnable implements Runnable {

    final MobileBindCountdownTask task;

    MobileBindPayEnableRunnable(MobileBindCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.oldAuthSwitchLayout.setVisibility(View.VISIBLE);
        task.activity.oldGetAuthCodeButton.setVisibility(View.GONE);
        task.activity.oldGetAuthCodeButton.setTextColor(task.activity.getResources().getColor(R.color.blue_text));
        task.activity.oldGetAuthCodeButton.setEnabled(true);
    }
}
