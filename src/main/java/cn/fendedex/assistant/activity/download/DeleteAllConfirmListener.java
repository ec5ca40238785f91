/*
 * Dialog callback bound to one download: clicking puts that bean in the controller's
 * wait-for-Wi-Fi queue and redraws the list. DownLoadActivity offers it for state-5 rows when
 * Wi-Fi is off.
 */
package cn.fendedex.assistant.activity.download;

import android.view.View;

import cn.fendedex.assistant.entity.download.DownLoadBean;
import cn.fendedex.assistant.util.AlterDialog;

class DeleteAllConfirmListener implements AlterDialog.ClickListener {
    final DownLoadActivity activity;
    final DownLoadBean bean;

    DeleteAllConfirmListener(DownLoadActivity activity, DownLoadBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        activity.downloadManager.enqueueWaitForWifi(bean);
        activity.adapter.notifyDataSetChanged();
    }
}
