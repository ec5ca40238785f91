/*
 * Cancel button handler for the update prompt. It always dismisses the dialog and, for a forced
 * update, also finishes the screen.
 */
package cn.fendedex.assistant.handler;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * 取消升级：强制更新时按钮是“退出”，关闭当前界面
 */
class UpdateCancelClickListener implements View.OnClickListener {

    final AppHandler handler;
    final Dialog dialog;

    UpdateCancelClickListener(AppHandler appHandler, Dialog dialog) {
        this.handler = appHandler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // When the context is not an Activity, the finish is skipped and the dialog just closes.
        if (handler.forceUpdate && handler.context instanceof Activity) {
            ((Activity) handler.context).finish();
        }
    }
}
