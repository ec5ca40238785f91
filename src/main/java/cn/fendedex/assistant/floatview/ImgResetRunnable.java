/*
 * Restores the floating icon's normal, unpressed image and plays the edge animation for whichever
 * half of the screen it sits on.
 */
package cn.fendedex.assistant.floatview;

import cn.fendedex.assistant.R;

class ImgResetRunnable implements Runnable {
    private final FloatViewImg owner;

    ImgResetRunnable(FloatViewImg floatViewImg) {
        this.owner = floatViewImg;
    }

    @Override
    public void run() {
        this.owner.btnMain.setImageResource(R.drawable.fv_logo_selector);
        this.owner.btnMain.setPressed(false);
        // An x at or left of the centered position takes the left animation; for example, with a
        // 1080 px screen and a 120 px icon, x ≤ 480 goes left.
        if (this.owner.windowParams.x <= (this.owner.screenWidth - this.owner.viewWidth) / 2) {
            this.owner.btnMain.startAnimation(this.owner.leftAnim);
        } else {
            this.owner.btnMain.startAnimation(this.owner.rightAnim);
        }
    }
}
