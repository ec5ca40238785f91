/*
 * Maps inputs up to 2.6 onto half a sine wave: 0 gives 0, 1.3 peaks at 1 and 2.6 comes back to
 * about 0. Larger inputs give 0.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.animation.Interpolator;

class SineBumpInterpolator implements Interpolator {
    final ScreenShotAnimation host;

    SineBumpInterpolator(ScreenShotAnimation owner) {
        host = owner;
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= 2.6F) {
            return (float) Math.sin(3.141592653589793D * (double) (input / 2.6F));
        } else {
            return 0.0F;
        }
    }
}
