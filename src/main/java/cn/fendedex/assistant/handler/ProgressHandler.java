/*
 * Handler that turns download messages into UI work on the looper of the thread that created it.
 * Progress copies AppHandler.progress into the bar, and finish opens the downloaded package.
 */
package cn.fendedex.assistant.handler;

import android.os.Handler;
import android.os.Message;

/**
 * 升级包下载进度：10 更新进度条，20 下载完成后打开安装包
 */
class ProgressHandler extends Handler {

    final AppHandler appHandler;

    ProgressHandler(AppHandler appHandler) {
        this.appHandler = appHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case AppHandler.MSG_PROGRESS:
            // The message carries no value; the bar reads the shared progress field, so the sender
            // must set it first.
            appHandler.progressBar.setProgress(appHandler.progress);
            break;
        case AppHandler.MSG_DOWNLOAD_FINISHED:
            appHandler.openDownloadedApk();
            break;
        }
    }
}
