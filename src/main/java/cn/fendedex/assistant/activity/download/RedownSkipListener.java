package cn.fendedex.assistant.activity.download;

import android.view.View;

import cn.fendedex.assistant.util.AlterDialog;

class RedownSkipListener implements AlterDialog.ClickListener {
    final DownLoadActivity activity;

    RedownSkipListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Checked items are cancelled and started again at once, then edit mode ends.
        activity.restartCheckedDownloads();
        activity.hideEditMode();
    }
}
