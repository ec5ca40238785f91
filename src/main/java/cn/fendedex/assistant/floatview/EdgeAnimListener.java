package cn.fendedex.assistant.floatview;

import android.view.animation.Animation;

/**
 * Listens to the edge tuck animations: once the logo is tucked, hasTxtLink is set so the next tap
 * brings the logo back out, and the message moves to the tucked offsets.
 */
class EdgeAnimListener implements Animation.AnimationListener {
    private final FloatViewImg owner;

    EdgeAnimListener(FloatViewImg floatViewImg) {
        this.owner = floatViewImg;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.owner.hasTxtLink = true;
        this.owner.updateTipPosition(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
