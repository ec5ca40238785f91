package cn.fendedex.assistant.activity.publish.equip;

import cn.fendedex.assistant.R;

class CountdownFinishedRunnable implements Runnable {

    final CountdownRunnable countdown;

    CountdownFinishedRunnable(CountdownRunnable countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {
        // Runs on the UI thread: restores the blue text and enables the button.
        EquipPublishActivity activity = countdown.owner.activity;
        activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.blue_text));
        activity.getCodeButton.setEnabled(true);
    }
}
