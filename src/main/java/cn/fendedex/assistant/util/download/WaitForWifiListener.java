package cn.fendedex.assistant.util.download;

import android.view.View;

import cn.fendedex.assistant.util.AlterDialog;
import cn.fendedex.assistant.util.SharedPrefs;

/**
 * Handles the "wait for wifi" choice: it sets the wifi-wait flag and queues the task silently to
 * start once wifi is connected.
 */
final class WaitForWifiListener implements AlterDialog.ClickListener {

    final String gameId;
    final String title;
    final String img;
    final String url;

    WaitForWifiListener(String gameId, String title, String img, String url) {
        this.gameId = gameId;
        this.title = title;
        this.img = img;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        SharedPrefs.setWifiDownloadWait(true);
        DownloadHelper.addDownloadTaskSilently(gameId, title, img, url);
    }
}
