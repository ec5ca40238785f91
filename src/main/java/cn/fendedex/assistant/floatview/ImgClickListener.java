/*
 * Click handling for the floating icon: a tap while a text link is showing ends the link state and
 * restarts the auto-hide timer, and any other tap calls the icon's onDismiss.
 */
package cn.fendedex.assistant.floatview;

import android.view.View;

import cn.fendedex.assistant.AppHelper;

class ImgClickListener implements View.OnClickListener {
    private final FloatViewImg owner;

    ImgClickListener(FloatViewImg floatViewImg) {
        this.owner = floatViewImg;
    }

    @Override
    public void onClick(View v) {

        // The tip position is refreshed first, whichever branch follows.
        this.owner.updateTipPosition(true);

        if (this.owner.hasTxtLink) {
            this.owner.hasTxtLink = false;
            // Removing the callback before posting keeps only one auto-hide pending; meanwhile the
            // edge animations are reset and the icon is held pressed until it runs.
            this.owner.mHandler.removeCallbacks(this.owner.autoHideRunnable);
            this.owner.leftAnim.reset();
            this.owner.rightAnim.reset();
            this.owner.btnMain.clearAnimation();
            this.owner.btnMain.setPressed(true);
            this.owner.mHandler.postDelayed(this.owner.autoHideRunnable, FloatViewImg.AUTO_HIDE_DELAY);
        } else {
            this.owner.onDismiss();
        }

        AppHelper.trackEvent("fv_logo");
    }
}
