/*
 * Click handler for the download progress dialog that reads and writes AppHandler's fields
 * directly.
 */
package cn.fendedex.assistant.handler;

import android.view.View;

/**
 * 取消升级包下载：关闭进度框并让下载线程停下
 */
class CancelProgressClickListener implements View.OnClickListener {

    final AppHandler handler;

    CancelProgressClickListener(AppHandler appHandler) {
        this.handler = appHandler;
    }

    @Override
    public void onClick(View v) {
        handler.progressDialog.dismiss();
        // Only a flag is set here; no thread is interrupted.
        handler.cancelled = true;
    }
}
