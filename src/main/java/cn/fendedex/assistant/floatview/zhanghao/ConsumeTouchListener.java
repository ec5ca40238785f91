/*
 * Returns true for every touch event, so the view it is set on consumes each touch and the event
 * is not passed on.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final ScreenShotAnimation host;

    ConsumeTouchListener(ScreenShotAnimation owner) {
        host = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
