/*
 * Cancel choice of the delete popup on the download page; the checked items and edit mode are left
 * as they were.
 */
package cn.fendedex.assistant.activity.download;

import android.view.View;

class PopupCancelListener implements View.OnClickListener {
    final DownLoadActivity activity;

    PopupCancelListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Closes the delete popup without deleting.
        activity.deletePopup.dismiss();
    }
}
