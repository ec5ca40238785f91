/*
 * Dialog callback bound to one download: clicking queues that bean to wait for Wi-Fi through the
 * shared controller and redraws the list. DownLoadActivity offers it for state-1 rows when Wi-Fi
 * is off.
 */
package cn.fendedex.assistant.activity.download;

import android.view.View;

import cn.fendedex.assistant.entity.download.DownLoadBean;
import cn.fendedex.assistant.util.AlterDialog;

class DeleteConfirmListener implements AlterDialog.ClickListener {
    final DownLoadActivity activity;
    final DownLoadBean bean;

    DeleteConfirmListener(DownLoadActivity activity, DownLoadBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        activity.downloadManager.enqueueWaitForWifi(bean);
        activity.adapter.notifyDataSetChanged();
    }
}
