/*
 * Posted to the UI thread by SmsCountdownTask after its countdown loop ends. It restores the login
 * screen's code button to blue text and enables it, with the voice-call label in MODE_VOICE and
 * the get-code label otherwise.
 */
package cn.fendedex.assistant.activity.login;

import cn.fendedex.assistant.R;

class LoginCodeResetTask implements Runnable {

    final SmsCountdownTask countdownTask;

    LoginCodeResetTask(SmsCountdownTask countdownTask) {
        this.countdownTask = countdownTask;
    }

    @Override
    public void run() {
        // Reaches the activity through the countdown task's field, so it acts on whichever
        // LoginActivity that task was built with.
        countdownTask.activity.authCodeButton.setTextColor(countdownTask.activity.getResources().getColor(R.color.blue_text));
        countdownTask.activity.authCodeButton.setEnabled(true);
        if (countdownTask.activity.codeMode == LoginActivity.MODE_VOICE) {
            countdownTask.activity.authCodeButton.setText(countdownTask.activity.getString(R.string.jieyuyindianhua));
        } else {
            countdownTask.activity.authCodeButton.setText(countdownTask.activity.getString(R.string.get_auth_code));
        }
    }
}
