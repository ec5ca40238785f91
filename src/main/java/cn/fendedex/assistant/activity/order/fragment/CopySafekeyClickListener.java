/*
 * Puts the safe key string, captured when the bought-order account dialog was built, on the
 * clipboard and confirms with a toast.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.text.ClipboardManager;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

/**
 * 一键复制: puts the game safe key shown in the account dialog on the clipboard.
 */
class CopySafekeyClickListener implements View.OnClickListener {
    final OrderListFragment fragment;
    final ClipboardManager clipboard;
    final String text;

    CopySafekeyClickListener(OrderListFragment fragment, ClipboardManager clipboard, String text) {
        this.fragment = fragment;
        this.clipboard = clipboard;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // The text was fixed at construction, so a later order does not change what this listener
        // copies.
        clipboard.setText(text);
        AppHelper.showToast(R.string.copy_success);
    }
}
