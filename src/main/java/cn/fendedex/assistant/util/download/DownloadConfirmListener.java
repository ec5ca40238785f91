/*
 * Dialog click handler that clears the wifi-wait preference and hands the stored game data to
 * DownloadHelper.addDownloadTaskWithName, which queues the task and shows its follow-up dialog on
 * the stored context.
 */
package cn.fendedex.assistant.util.download;

import android.content.Context;
import android.view.View;

import cn.fendedex.assistant.util.AlterDialog;
import cn.fendedex.assistant.util.SharedPrefs;

final class DownloadConfirmListener implements AlterDialog.ClickListener {

    final String gameId;
    final String title;
    final String img;
    final String url;
    final Context context;

    DownloadConfirmListener(String gameId,
                            String title,
                            String img,
                            String url,
                            Context context) {
        this.gameId = gameId;
        this.title = title;
        this.img = img;
        this.url = url;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Unlike DownloadCallbackListener, nothing else runs after the task is added.
        SharedPrefs.setWifiDownloadWait(false);
        DownloadHelper.addDownloadTaskWithName(gameId, title, img, url, context);
    }
}
