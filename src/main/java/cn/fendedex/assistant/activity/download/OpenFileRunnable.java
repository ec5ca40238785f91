package cn.fendedex.assistant.activity.download;

import android.content.Intent;
import android.net.Uri;

import cn.fendedex.assistant.entity.download.DownLoadBean;

import java.io.File;

/**
 * Opens a finished download with the app that handles its type; an apk opens the installer.
 */
class OpenFileRunnable implements Runnable {
    final DownLoadActivity activity;
    final File file;
    final DownLoadBean bean;

    OpenFileRunnable(DownLoadActivity activity, File file, DownLoadBean bean) {
        this.activity = activity;
        this.file = file;
        this.bean = bean;
    }

    @Override
    public void run() {
        String type = DownLoadActivity.getMimeType(Uri.fromFile(file).toString());
        if (type == null) {
            // Unknown extension: download items are games, so treat it as an apk.
            type = "application/vnd.android.package-archive";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type);
        activity.startActivity(intent);
    }
}
