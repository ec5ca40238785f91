/*
 * Whatever alpha the window had while the popup was showing, dismissing it reads the window's
 * current attributes, sets alpha back to 1.0 and writes them back.
 */
package cn.fendedex.assistant.activity.profile.security;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Makes the window fully opaque again when the question popup closes.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

    final SetSafeQuestionActivity activity;

    PopupDismissListener(SetSafeQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Changing the field alone does not take effect; setAttributes on the next line pushes the
        // change to the window.
        params.alpha = 1.0f;
        activity.getWindow().setAttributes(params);
    }
}
