/*
 * Restores the get-code button after the countdown ends: it sets the text to the blue_text color
 * and re-enables the button. It reaches the activity through CountdownRunnable's smsCallback and
 * is run on the UI thread.
 */
package cn.fendedex.assistant.activity.publish.account;

import cn.fendedex.assistant.R;

/**
 * 恢复按钮
 */
class ResetButtonRunnable implements Runnable {
    final CountdownRunnable countdown;

    ResetButtonRunnable(CountdownRunnable countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {
        countdown.smsCallback.activity.getCodeButton.setTextColor(countdown.smsCallback.activity.getResources().getColor(R.color.blue_text));
        countdown.smsCallback.activity.getCodeButton.setEnabled(true);
    }
}
