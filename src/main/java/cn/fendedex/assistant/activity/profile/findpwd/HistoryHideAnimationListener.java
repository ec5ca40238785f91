/*
 * Only the end event is used. The history list stays visible while its animation plays and is
 * removed from the layout once the animation finishes.
 */
package cn.fendedex.assistant.activity.profile.findpwd;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the account history list once its slide-out animation ends.
 */
class HistoryHideAnimationListener implements Animation.AnimationListener {

    final IdentityCheckActivity activity;

    HistoryHideAnimationListener(IdentityCheckActivity activity) {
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
        // GONE rather than INVISIBLE, so the views below move up into the freed space.
        activity.loginHistoryLayout.setVisibility(View.GONE);
    }
}
