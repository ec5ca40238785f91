/*
 * Wi-Fi choice of the redownload dialog. It is the counterpart of RedownSkipListener, which
 * restarts the checked items immediately instead of queueing them.
 */
package cn.fendedex.assistant.activity.download;

import android.view.View;

import cn.fendedex.assistant.util.AlterDialog;

class RedownWifiListener implements AlterDialog.ClickListener {
    final DownLoadActivity activity;

    RedownWifiListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Checked items wait for Wi-Fi, then edit mode ends.
        activity.queueCheckedForWifi();
        activity.hideEditMode();
    }
}
