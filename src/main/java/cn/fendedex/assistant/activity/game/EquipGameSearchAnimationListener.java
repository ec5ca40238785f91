/*
 * Once the history panel's hide animation ends, the history layout and clear button are removed
 * from layout and the soft keyboard is dismissed from whichever view holds focus.
 */
package cn.fendedex.assistant.activity.game;

import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

class EquipGameSearchAnimationListener implements Animation.AnimationListener {
    final EquipGameSearchActivity activity;

    EquipGameSearchAnimationListener(EquipGameSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.historyLayout.setVisibility(View.GONE);
        activity.clearButton.setVisibility(View.GONE);
        // The keyboard is hidden only when the window's soft input mode is not exactly
        // SOFT_INPUT_STATE_HIDDEN, and only if a focused view exists to give a window token.
        if (!(activity.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)) {
            if (activity.getCurrentFocus() != null) {
                activity.inputManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
