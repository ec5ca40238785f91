/*
 * Puts the account string, captured when the sold-order account dialog was built, on the clipboard
 * and confirms with a toast.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.text.ClipboardManager;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

/**
 * 一键复制: puts the game account shown in the account dialog on the clipboard.
 */
class CopyAccountListener implements View.OnClickListener {
    final OrderSoldListFragment fragment;
    final ClipboardManager clipboard;
    final String text;

    CopyAccountListener(OrderSoldListFragment fragment, ClipboardManager clipboard, String text) {
        this.fragment = fragment;
        this.clipboard = clipboard;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // The text was fixed at construction, so it is the account of the dialog that created this
        // listener.
        clipboard.setText(text);
        AppHelper.showToast(R.string.copy_success);
    }
}
