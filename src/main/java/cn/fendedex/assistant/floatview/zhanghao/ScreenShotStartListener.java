/*
 * Puts the background, screenshot and flash views into a fixed starting state when the animation
 * starts, and hides the flash view again when it ends.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ScreenShotStartListener extends AnimatorListenerAdapter {
    final ScreenShotAnimation host;

    ScreenShotStartListener(ScreenShotAnimation owner) {
        host = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Each view's alpha is set to 0 before it is made visible, so no frame draws it at full
        // opacity.
        host.backgroundView.setAlpha(0.0F);
        host.backgroundView.setVisibility(View.VISIBLE);
        host.screenshotView.setAlpha(0.0F);
        host.screenshotView.setTranslationX(0.0F);
        host.screenshotView.setTranslationY(0.0F);
        // The screenshot starts enlarged by paddingRatio. For example, a ratio of 0.1 gives a
        // scale of 1.1, and translation is reset to 0.
        host.screenshotView.setScaleX(host.paddingRatio + 1.0F);
        host.screenshotView.setScaleY(host.paddingRatio + 1.0F);
        host.screenshotView.setVisibility(View.VISIBLE);
        host.flashView.setAlpha(0.0F);
        host.flashView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        host.flashView.setVisibility(View.GONE);
    }
}
