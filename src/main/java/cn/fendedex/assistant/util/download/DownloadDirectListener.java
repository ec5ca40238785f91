/*
 * Dialog click handler that sets the wifi-wait preference, adds the download to the wait-for-wifi
 * queue without a follow-up dialog, and then runs a wrapped callback.
 */
package cn.fendedex.assistant.util.download;

import android.view.View;

import cn.fendedex.assistant.util.AlterDialog;
import cn.fendedex.assistant.util.SharedPrefs;

final class DownloadDirectListener implements AlterDialog.ClickListener {
    final String gameId;
    final String title;
    final String img;
    final String url;
    final AlterDialog.ClickListener callback;

    DownloadDirectListener(String gameId,
                           String title,
                           String img,
                           String url,
                           AlterDialog.ClickListener c) {
        this.gameId = gameId;
        this.title = title;
        this.img = img;
        this.url = url;
        this.callback = c;
    }

    @Override
    public void onClick(View view) {
        SharedPrefs.setWifiDownloadWait(true);
        // No Context is stored because the silent path only shows toasts; a null callback throws
        // after the task has already been queued.
        DownloadHelper.addDownloadTaskSilently(gameId, title, img, url);
        callback.onClick(view);
    }
}
