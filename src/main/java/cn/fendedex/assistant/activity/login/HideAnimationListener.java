/*
 * Animation callback for LoginActivity, where only the end event acts. The history list is set
 * GONE after the slide-out finishes, so it also stops taking layout space; start and repeat do
 * nothing.
 */
package cn.fendedex.assistant.activity.login;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the login history list once its slide-out animation ends.
 */
class HideAnimationListener implements Animation.AnimationListener {

    final LoginActivity activity;

    HideAnimationListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.loginHistoryLayout.setVisibility(View.GONE);
    }
}
