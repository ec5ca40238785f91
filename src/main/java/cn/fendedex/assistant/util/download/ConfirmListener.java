/*
 * Wraps a dialog click listener so that the stored wifi-wait preference is set to true first, and
 * the wrapped callback then runs with the same clicked view.
 */
package cn.fendedex.assistant.util.download;

import android.view.View;

import cn.fendedex.assistant.util.AlterDialog;
import cn.fendedex.assistant.util.SharedPrefs;

final class ConfirmListener implements AlterDialog.ClickListener {
    final AlterDialog.ClickListener callback;

    ConfirmListener(AlterDialog.ClickListener c) {
        this.callback = c;
    }

    @Override
    public void onClick(View view) {
        SharedPrefs.setWifiDownloadWait(true);
        callback.onClick(view);
    }
}
