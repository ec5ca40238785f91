/*
 * Copies a gift's cdkey to the system clipboard when the copy button of a MineGiftAdapter row is
 * tapped. It gets the clipboard service through the adapter's context and reports the result with
 * a toast.
 */
package cn.fendedex.assistant.activity.product.gift.adapter;

import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

class CopyCodeClickListener implements View.OnClickListener {

    private final MineGiftAdapter mineGiftAdapter;
    private final String cdkey;

    CopyCodeClickListener(MineGiftAdapter mineGiftAdapter, String cdkey) {
        this.mineGiftAdapter = mineGiftAdapter;
        this.cdkey = cdkey;
    }

    @Override
    public void onClick(View v) {
        // Below HONEYCOMB the clipboard is never touched, and only the unsupported-version toast
        // appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager cmb = (ClipboardManager) mineGiftAdapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
            // setText replaces the whole clipboard content with this row's key.
            cmb.setText(cdkey);
            AppHelper.showToast(R.string.copy_success);
        } else {
            AppHelper.showToast(R.string.version_unsupport);
        }
    }
}
