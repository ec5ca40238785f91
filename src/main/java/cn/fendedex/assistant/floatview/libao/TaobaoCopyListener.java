/*
 * Copies the code held by a TaobaoResultAlert to the clipboard and reports the result in a toast.
 */
package cn.fendedex.assistant.floatview.libao;

import android.os.Build;
import android.view.View;

import cn.fendedex.assistant.AppHelper;

class TaobaoCopyListener implements View.OnClickListener {
    final TaobaoResultAlert alert;

    TaobaoCopyListener(TaobaoResultAlert alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        // From Honeycomb on, the trimmed code is set as clipboard text; older devices only get a
        // not-supported toast. code must be non-null.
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
