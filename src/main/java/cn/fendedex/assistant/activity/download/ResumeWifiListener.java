package cn.fendedex.assistant.activity.download;

import android.view.View;

import cn.fendedex.assistant.entity.download.DownLoadBean;
import cn.fendedex.assistant.util.AlterDialog;

class ResumeWifiListener implements AlterDialog.ClickListener {
    final DownLoadActivity activity;
    final DownLoadBean bean;

    ResumeWifiListener(DownLoadActivity activity, DownLoadBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // Queues this item to wait for Wi-Fi and refreshes the list. Used for state 7.
        activity.downloadManager.enqueueWaitForWifi(bean);
        activity.adapter.notifyDataSetChanged();
    }
}
