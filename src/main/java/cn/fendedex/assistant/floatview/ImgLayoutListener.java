/*
 * One-shot layout listener that records the floating icon's measured size and parks the icon at
 * the left edge, a quarter of the free height down.
 */
package cn.fendedex.assistant.floatview;

import android.view.ViewTreeObserver;

class ImgLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final FloatViewImg owner;

    ImgLayoutListener(FloatViewImg floatViewImg) {
        this.owner = floatViewImg;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so later layout passes don't move the icon back.
        this.owner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.owner.viewWidth = this.owner.getMeasuredWidth();
        this.owner.viewHeight = this.owner.getMeasuredHeight();
        this.owner.windowParams.x = 0;
        // For example, with a 1920 px screen and a 160 px icon, y = (1920 − 160) / 4 = 440.
        this.owner.windowParams.y = (this.owner.screenHeight - this.owner.viewHeight) / 4;
        this.owner.windowManager.updateViewLayout(this.owner, this.owner.windowParams);
    }
}
