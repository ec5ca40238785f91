/*
 * Positive button of DialogActivity: it stores the wait-for-Wi-Fi preference as true, pauses every
 * download through the controller and closes the dialog, which returns the user to its running
 * package.
 */
package cn.fendedex.assistant.activity.download;

import android.view.View;

import cn.fendedex.assistant.activity.download.controller.DownLoadController;
import cn.fendedex.assistant.util.SharedPrefs;

/**
 * 对话框按钮监听器
 */
class DialogConfirmListener implements View.OnClickListener {
    DialogConfirmListener(DialogActivity dialog) {
        this.dialog = dialog;
    }

    final DialogActivity dialog;

    @Override
    public void onClick(View view) {
        SharedPrefs.setWifiDownloadWait(true);
        DownLoadController.getInstance().pauseAll();

        dialog.finish();
    }
}
