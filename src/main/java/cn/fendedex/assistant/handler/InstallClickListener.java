/*
 * Click handler for the version dialog's install button: it passes the handler's savePath and
 * context to CommonUtils.installApk, then dismisses its dialog.
 */
package cn.fendedex.assistant.handler;

import android.app.Dialog;
import android.view.View;

import cn.fendedex.assistant.util.CommonUtils;

import java.io.File;

class InstallClickListener implements View.OnClickListener {

    final AppHandler handler;
    final Dialog dialog;

    InstallClickListener(AppHandler appHandler, Dialog dialog) {
        this.handler = appHandler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.installApk(new File(this.handler.savePath), this.handler.context);
        dialog.dismiss();
    }
}
