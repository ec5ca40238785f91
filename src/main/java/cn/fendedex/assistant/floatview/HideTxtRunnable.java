package cn.fendedex.assistant.floatview;

import android.view.View;

/**
 * Hides the text message 15 s after showTxtLink showed it.
 */
class HideTxtRunnable implements Runnable {
    private final FloatViewImg owner;

    HideTxtRunnable(FloatViewImg floatViewImg) {
        this.owner = floatViewImg;
    }

    @Override
    public void run() {
        this.owner.message.setVisibility(View.GONE);
    }
}
