/*
 * When the animation ends, removes the host's root view from the window manager and clears the
 * screenshot view's bitmap, so the view no longer holds it.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ScreenShotEndListener extends AnimatorListenerAdapter {
    final ScreenShotAnimation host;

    ScreenShotEndListener(ScreenShotAnimation owner) {
        host = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        host.windowManager.removeView(host.rootView);
        host.screenshotView.setImageBitmap(null);
    }
}
