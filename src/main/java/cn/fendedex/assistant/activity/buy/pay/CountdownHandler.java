/*
 * Handles countdown ticks for SendGoodsFailDialog, where msg.what is the number of seconds left: a
 * positive value updates the chat button label, and 0 or below opens the chat.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.R;

/**
 * 发货失败提示框倒计时Handler
 */
class CountdownHandler extends Handler {

    final SendGoodsFailDialog dialog;

    CountdownHandler(SendGoodsFailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what > 0) {
            dialog.chatButton.setText(msg.what
                    + dialog.getContext().getString(
                    R.string.seconds_over_auto_goto_kefu));
        } else {
            dialog.openKefuChat();
        }
    }

};
