/*
 * Puts the game password of the sold-order account dialog's model on the clipboard and confirms
 * with a toast.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.text.ClipboardManager;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.order.GameAccountModel;

/**
 * 一键复制: puts the game password of the account dialog on the clipboard.
 */
class CopyPasswordListener implements View.OnClickListener {
    final OrderSoldListFragment fragment;
    final ClipboardManager clipboard;
    final GameAccountModel model;

    CopyPasswordListener(OrderSoldListFragment fragment, ClipboardManager clipboard, GameAccountModel model) {
        this.fragment = fragment;
        this.clipboard = clipboard;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The password is read from the model at click time, while the account and safe key
        // listeners copy strings fixed when they are made.
        clipboard.setText(model.getGame_password());
        AppHelper.showToast(R.string.copy_success);
    }
}
