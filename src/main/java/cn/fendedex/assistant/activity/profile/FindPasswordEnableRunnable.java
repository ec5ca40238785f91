package cn.fendedex.assistant.activity.profile;

import android.view.View;

import cn.fendedex.assistant.R;

/**
 * Runs on the UI thread after FindPasswordCountdownTask finishes counting: it shows the auth
 * switch layout, hides the code button, and resets that button's text color and enabled state.
 */
class FindPasswordEnableRunnable implements Runnable {

    final FindPasswordCountdownTask task;

    FindPasswordEnableRunnable(FindPasswordCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.authSwitchLayout.setVisibility(View.VISIBLE);
        task.activity.authCodeButton.setVisibility(View.GONE);
        task.activity.authCodeButton.setTextColor(task.activity.getResources().getColor(R.color.blue_text));
        task.activity.authCodeButton.setEnabled(true);
    }
}
