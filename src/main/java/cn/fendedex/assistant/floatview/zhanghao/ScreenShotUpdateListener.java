/*
 * On each frame, takes the animator's float value and sets the screenshot alpha to it directly.
 * The background gets half of the first interpolator's output and the flash gets the second
 * interpolator's output.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

class ScreenShotUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScreenShotAnimation host;
    final Interpolator alphaInterpolator;
    final Interpolator fadeInterpolator;

    ScreenShotUpdateListener(ScreenShotAnimation screenShotAnimation, Interpolator interpolator, Interpolator interpolator1) {
        host = screenShotAnimation;
        alphaInterpolator = interpolator;
        fadeInterpolator = interpolator1;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = (Float) animation.getAnimatedValue();
        // The 0.5 factor limits the background. For example, an interpolated 1 gives a background
        // alpha of 0.5.
        host.backgroundView.setAlpha(0.5F * alphaInterpolator.getInterpolation(alpha));
        host.screenshotView.setAlpha(alpha);
        host.flashView.setAlpha(fadeInterpolator.getInterpolation(alpha));
    }
}
