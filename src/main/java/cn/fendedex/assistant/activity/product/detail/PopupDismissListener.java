/*
 * Restores full opacity to the fragment activity's window when the popup is dismissed, by setting
 * alpha to 1 in the held layout params and applying them again.
 */
package cn.fendedex.assistant.activity.product.detail;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final DetailFragment fragment;

    final WindowManager.LayoutParams params;

    PopupDismissListener(DetailFragment fragment, WindowManager.LayoutParams params) {

        this.fragment = fragment;

        this.params = params;
    }

    @Override
    public void onDismiss() {
        params.alpha = 1.0F;
        fragment.activity.getWindow().setAttributes(params);
    }
}
