package cn.fendedex.assistant.activity.order.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Marks that the other-reason field was touched, so the next bind gives it focus again.
 */
class TouchFlagListener implements View.OnTouchListener {
    final SaleMessageAdapter adapter;

    TouchFlagListener(SaleMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the edit text still handle the touch normally.
        adapter.focusOtherReason = true;
        return false;
    }
}
