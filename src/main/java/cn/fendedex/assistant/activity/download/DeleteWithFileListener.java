/*
 * Delete-with-files choice of the delete popup: each checked item goes through deleteDownload with
 * true. The popup and edit mode then close.
 */
package cn.fendedex.assistant.activity.download;

import android.view.View;

import cn.fendedex.assistant.entity.download.DownLoadBean;

class DeleteWithFileListener implements View.OnClickListener {
    final DownLoadActivity activity;

    DeleteWithFileListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Deletes the checked items together with their files.
        for (DownLoadBean bean : activity.getCheckedBeans()) {
            activity.deleteDownload(bean, true);
        }
        activity.deletePopup.dismiss();
        activity.hideEditMode();
        // The edit button stays visible only while downloads remain; after deleting the last item
        // it is hidden, since there is nothing left to edit.
        activity.editButton.setVisibility(activity.downloads.size() > 0 ? View.VISIBLE : View.GONE);
    }
}
