/*
 * Touch handler that drops the soft keyboard and pauses the adapter's banner carousel while the
 * user touches the list. On ACTION_DOWN it hides the keyboard when a view has focus, also clearing
 * focus from the verification input, then pauses auto-scroll if the touched view is the adapter's
 * bannerView. ACTION_UP or ACTION_CANCEL on any view resumes auto-scroll. During ACTION_MOVE the
 * keyboard is hidden again each time the finger moves down.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener {
    /**
     * Y of the previous ACTION_MOVE. It is not reset on ACTION_DOWN, so the first move of a new
     * gesture compares against the last gesture's final Y.
     */
    private int lastY = 0;
    final HomepageAdapter2 adapter;

    HideKeyboardTouchListener(HomepageAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The keyboard is dismissed only while the window's soft input mode differs from
            // SOFT_INPUT_STATE_HIDDEN and some view holds focus, because the window token is taken
            // from the focused view.
            if (((Activity) adapter.context).getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                if (((Activity) adapter.context).getCurrentFocus() != null) {
                    adapter.inputMethodManager.hideSoftInputFromWindow(
                            ((Activity) adapter.context).getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    if (adapter.verificationHolder != null)
                        adapter.verificationHolder.qqInput.clearFocus();
                }
            }

            // 触摸bannerView时暂停banner自动轮播
            if (adapter.bannerView != null
                    && adapter.bannerView == v) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    adapter.setBannerAutoScroll(false);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            adapter.setBannerAutoScroll(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int currY = (int) event.getY();
            // A larger Y than the previous move means the finger is moving down the screen, e.g.
            // 300 after 280.
            if (currY > lastY) {
                if (((Activity) adapter.context).getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                    if (((Activity) adapter.context).getCurrentFocus() != null) {
                        adapter.inputMethodManager.hideSoftInputFromWindow(
                                ((Activity) adapter.context).getCurrentFocus()
                                        .getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        if (adapter.verificationHolder != null)
                            adapter.verificationHolder.qqInput.clearFocus();
                    }
                }
            }
            lastY = currY;
        }
        // Returning false leaves the event unconsumed, so the view's own scrolling and click
        // handling still run.
        return false;
    }
}
