/*
 * A click handler for a prompt dialog that sends the user to phone binding or pay-password setup
 * and then closes the dialog.
 */
package cn.fendedex.assistant.activity.homepage;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.profile.MoblieBindActivity;
import cn.fendedex.assistant.activity.profile.SetPayPwdActivity;

class BindOrPayPwdClickListener implements View.OnClickListener {
    final NewUserCenterFragment fragment;
    final int bindType;
    final Dialog dialog;

    BindOrPayPwdClickListener(NewUserCenterFragment fragment, int bindType, Dialog dialog) {
        this.fragment = fragment;
        this.bindType = bindType;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A bindType of 1 opens phone binding; any other value, including 0 or a negative, opens
        // pay-password setup.
        if (bindType == 1) {
            //绑定手机
            Intent intent = new Intent(fragment.activity, MoblieBindActivity.class);
            fragment.startActivity(intent);
        } else {
            //设置支付密码
            Intent intent = new Intent(fragment.activity, SetPayPwdActivity.class);
            fragment.startActivity(intent);
        }

        // The dialog is dismissed after either launch, so it closes whichever branch ran.
        dialog.dismiss();

    }
}
