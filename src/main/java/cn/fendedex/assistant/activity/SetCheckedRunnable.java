/*
 * Runnable that checks MainActivity's gameRadio button when run; checking it fires any change
 * listener set on its radio group.
 */
package cn.fendedex.assistant.activity;

class SetCheckedRunnable implements Runnable {

    final MainActivity activity;

    SetCheckedRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.gameRadio.setChecked(true);
    }
}
