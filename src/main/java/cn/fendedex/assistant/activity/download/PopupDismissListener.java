/*
 * Runs on every dismiss of the delete popup, whichever button closed it. It sets the window alpha
 * back to 1, so the page is no longer dimmed.
 */
package cn.fendedex.assistant.activity.download;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final DownLoadActivity activity;

    PopupDismissListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Undoes the dimming that showDeletePopup set.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        // Writing the params back is needed, because changing the attributes object alone does not
        // update the window.
        activity.getWindow().setAttributes(params);
    }
}
