package cn.fendedex.assistant.floatview;

import android.view.View;

/**
 * Runs 1 s after the clean-up result is shown: hides the rocket window, resets it for the next
 * launch and reports the end to the launch callback.
 */
class RocketResultRunnable implements Runnable {
    final RocketBurnListener listener;

    RocketResultRunnable(RocketBurnListener rocketBurnListener) {
        this.listener = rocketBurnListener;
    }

    @Override
    public void run() {
        FloatViewLaunchRocketView view = this.listener.view;
        view.setVisibility(View.GONE);
        view.resultLayout.setVisibility(View.GONE);
        view.rocketIcon.setVisibility(View.VISIBLE);
        if (view.callback != null) {
            view.callback.onEnd();
        }
    }
}
