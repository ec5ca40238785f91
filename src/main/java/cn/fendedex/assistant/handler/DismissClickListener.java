/*
 * Click handler holding the dialog it was built with; a click closes only that dialog and starts
 * nothing else.
 */
package cn.fendedex.assistant.handler;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭“马上安装”提示框，不安装
 */
class DismissClickListener implements View.OnClickListener {

    final AppHandler handler;
    final Dialog dialog;

    /**
     * Each prompt dialog needs its own listener instance.
     */
    DismissClickListener(AppHandler appHandler, Dialog dialog) {
        this.handler = appHandler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
