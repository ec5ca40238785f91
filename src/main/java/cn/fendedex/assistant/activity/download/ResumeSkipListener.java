package cn.fendedex.assistant.activity.download;

import android.view.View;

import cn.fendedex.assistant.entity.download.DownLoadBean;
import cn.fendedex.assistant.util.AlterDialog;

class ResumeSkipListener implements AlterDialog.ClickListener {
    final DownLoadActivity activity;
    final DownLoadBean bean;

    ResumeSkipListener(DownLoadActivity activity, DownLoadBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // Restarts the download at once, without waiting for Wi-Fi. Used for state 7.
        activity.downloadManager.restartDownLoad(bean);
    }
}
