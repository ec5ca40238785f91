/*
 * Posted to the UI thread by RegisterSmsCountdownTask after its 60-to-0 loop ends. It restores the
 * registration screen's code button to blue text with the label matching codeType, then enables
 * it.
 */
package cn.fendedex.assistant.activity.login;

import cn.fendedex.assistant.R;

class RegisterCodeResetTask implements Runnable {

    final RegisterSmsCountdownTask task;

    RegisterCodeResetTask(RegisterSmsCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.getAuthCodeButton.setTextColor(task.activity.getResources().getColor(R.color.blue_text));
        if (task.activity.codeType == LoginActivity.MODE_VOICE) {
            task.activity.getAuthCodeButton.setText(task.activity.getString(R.string.jieyuyindianhua));
        } else {
            task.activity.getAuthCodeButton.setText(task.activity.getString(R.string.get_auth_code));
        }

        task.activity.getAuthCodeButton.setEnabled(true);
    }
}
