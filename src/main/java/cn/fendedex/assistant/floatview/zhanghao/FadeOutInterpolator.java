/*
 * Returns 0 for inputs below 1.3 and otherwise falls linearly. For example, 1.3 gives 0.8125 and
 * 2.6 gives 0.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.animation.Interpolator;

class FadeOutInterpolator implements Interpolator {
    final ScreenShotAnimation host;

    FadeOutInterpolator(ScreenShotAnimation owner) {
        host = owner;
    }

    @Override
    public float getInterpolation(float input) {
        if (input < 1.3F) {
            return 0.0F;
        } else {
            return (input - 2.6F) / -1.5999999F;
        }
    }
}
