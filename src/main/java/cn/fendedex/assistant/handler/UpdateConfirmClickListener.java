/*
 * Confirm button handler for the update prompt. It closes the prompt first, then picks the
 * download path from AppHandler.forceUpdate.
 */
package cn.fendedex.assistant.handler;

import android.app.Dialog;
import android.view.View;

/**
 * 确认升级：强制更新时在前台带进度下载，否则交给系统下载管理器在后台下载
 */
class UpdateConfirmClickListener implements View.OnClickListener {

    final AppHandler handler;
    final Dialog dialog;

    UpdateConfirmClickListener(AppHandler appHandler, Dialog dialog) {
        this.handler = appHandler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Forced updates show a progress dialog; the others are queued without blocking the user.
        if (handler.forceUpdate) {
            handler.showProgressDialog();
        } else {
            handler.enqueueDownload();
        }
    }
}
