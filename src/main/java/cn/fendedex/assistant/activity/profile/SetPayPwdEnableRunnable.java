package cn.fendedex.assistant.activity.profile;

import android.view.View;

import cn.fendedex.assistant.R;

/**
 * Runs on the UI thread after SetPayPwdCountdownTask's countdown: it shows authSwitchLayout, hides
 * getAuthCodeButton, and resets that button's blue text color and enabled state.
 */
class SetPayPwdEnableRunnable implements Runnable {

    final SetPayPwdCountdownTask task;

    SetPayPwdEnableRunnable(SetPayPwdCountdownTask task) {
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
