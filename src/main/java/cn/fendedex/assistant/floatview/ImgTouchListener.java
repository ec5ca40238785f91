/*
 * Drag handling for the floating icon. Every event stores the raw finger position on the icon.
 * ACTION_DOWN records the window's start position and the finger's down point and stops the
 * auto-hide timer and edge animations; ACTION_MOVE moves the window; ACTION_UP finishes the move
 * and starts the option area's hide animation. The event is left unconsumed only while the finger
 * stays under 10 px from the down point on both axes, so a 4 px wobble still counts as a tap and a
 * 12 px drag does not.
 */
package cn.fendedex.assistant.floatview;

import android.view.MotionEvent;
import android.view.View;

class ImgTouchListener implements View.OnTouchListener {
    private final FloatViewImg owner;

    ImgTouchListener(FloatViewImg floatViewImg) {
        this.owner = floatViewImg;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Every touch clears the text-link state, so the click that may follow goes to onDismiss.
        this.owner.hasTxtLink = false;
        this.owner.rawX = motionEvent.getRawX();
        this.owner.rawY = motionEvent.getRawY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.owner.startX = this.owner.windowParams.x;
                this.owner.startY = this.owner.windowParams.y;
                this.owner.downOffsetX = motionEvent.getRawX();
                this.owner.downOffsetY = motionEvent.getRawY();
                this.owner.mHandler.removeCallbacks(this.owner.autoHideRunnable);
                this.owner.leftAnim.reset();
                this.owner.rightAnim.reset();
                this.owner.btnMain.clearAnimation();
                break;

            case MotionEvent.ACTION_MOVE:
                this.owner.updateViewPosition(false);
                float rawX = motionEvent.getRawX();
                float rawY = motionEvent.getRawY();

                // Only horizontal travel counts here; for example, a press at x 200 that reaches
                // 260 reveals the option area.
                if (Math.abs(rawX - this.owner.downOffsetX) > 50) {
                    this.owner.optionArea.setVisibility(View.VISIBLE);
                }

                break;
            case MotionEvent.ACTION_UP:
                this.owner.updateViewPosition(true);
                this.owner.optionArea.startHideAnimation();
                break;
        }
        // consume the event once the finger has moved, so that it is not handled as a click
        return !(Math.abs(this.owner.rawX - this.owner.downOffsetX) < 10.0f && Math.abs(this.owner.rawY - this.owner.downOffsetY) < 10.0f);
    }
}
