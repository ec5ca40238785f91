/*
 * Negative button of DialogActivity: it turns the wait-for-Wi-Fi preference off, restarts the
 * controller's waiting tasks, then finishes the dialog, which sends the user back to its running
 * package.
 */
package cn.fendedex.assistant.activity.download;

import android.view.View;

import cn.fendedex.assistant.activity.download.controller.DownLoadController;
import cn.fendedex.assistant.util.SharedPrefs;

class DialogCancelListener implements View.OnClickListener {
    DialogCancelListener(DialogActivity dialog) {
        this.dialog = dialog;
    }

    final DialogActivity dialog;

    @Override
    public void onClick(View view) {
        SharedPrefs.setWifiDownloadWait(false);
        DownLoadController.getInstance().restartWaitingTasks();

        dialog.finish();
    }
}
