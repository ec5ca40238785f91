/*
 * Copies the gift code of its LibaoCodeAlert to the clipboard and shows a toast with the outcome.
 */
package cn.fendedex.assistant.floatview.libao;

import android.os.Build;
import android.view.View;

import cn.fendedex.assistant.AppHelper;

class CopyClickListener implements View.OnClickListener {
    final LibaoCodeAlert alert;

    CopyClickListener(LibaoCodeAlert alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        // On Honeycomb and later the trimmed code is copied; older versions only get a
        // not-supported toast. code must be non-null for trim().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager cb = (android.text.ClipboardManager) alert.getContext().getSystemService(alert.getContext
                    ().CLIPBOARD_SERVICE);
            cb.setText(alert.code.trim());
            AppHelper.showToast("复制成功");
        } else {
            AppHelper.showToast("版本不支持");
        }
    }
}
