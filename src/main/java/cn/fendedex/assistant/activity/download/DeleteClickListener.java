/*
 * Plain delete choice of the delete popup: each checked item goes through deleteDownload with
 * false. The popup and edit mode then close.
 */
package cn.fendedex.assistant.activity.download;

import android.view.View;

import cn.fendedex.assistant.entity.download.DownLoadBean;

class DeleteClickListener implements View.OnClickListener {
    final DownLoadActivity activity;

    DeleteClickListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Deletes the checked items; a finished file stays on disk.
        for (DownLoadBean bean : activity.getCheckedBeans()) {
            activity.deleteDownload(bean, false);
        }
        activity.deletePopup.dismiss();
        activity.hideEditMode();
        // The edit button stays visible only while downloads remain; after deleting the last item
        // it is hidden, since there is nothing left to edit.
        activity.editButton.setVisibility(activity.downloads.size() > 0 ? View.VISIBLE : View.GONE);
    }
}
