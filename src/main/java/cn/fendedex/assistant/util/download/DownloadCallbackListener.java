/*
 * Dialog click handler that clears the wifi-wait preference, queues the download to start now
 * through DownloadHelper.addDownloadTaskWithName, and then runs a wrapped callback.
 */
package cn.fendedex.assistant.util.download;

import android.content.Context;
import android.view.View;

import cn.fendedex.assistant.util.AlterDialog;
import cn.fendedex.assistant.util.SharedPrefs;

final class DownloadCallbackListener implements AlterDialog.ClickListener {
    final String gameId;
    final String title;
    final String img;
    final String url;
    final Context context;
    final AlterDialog.ClickListener callback;

    DownloadCallbackListener(String gameId,
                             String title,
                             String img,
                             String url,
                             Context context,
                             AlterDialog.ClickListener c) {
        this.gameId = gameId;
        this.title = title;
        this.img = img;
        this.url = url;
        this.context = context;
        this.callback = c;
    }

    @Override
    public void onClick(View view) {
        // The preference is written and the task handed over before the callback runs; if
        // addDownloadTaskWithName rejects an empty URL or bad file name with a toast, the callback
        // still fires.
        SharedPrefs.setWifiDownloadWait(false);
        DownloadHelper.addDownloadTaskWithName(gameId, title, img, url, context);
        callback.onClick(view);
    }
}
