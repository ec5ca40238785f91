package cn.fendedex.assistant.activity.buy;

import android.app.Dialog;
import android.view.View;

/**
 * 继续下单 in the shop-offline dialog: places the order with the contact details anyway.
 */
class ConfirmClickListener implements View.OnClickListener {
    final BaseBuyActivity activity;
    final Dialog dialog;
    final String phone;
    final String qq;

    ConfirmClickListener(BaseBuyActivity activity, Dialog dialog, String phone, String qq) {
        this.activity = activity;
        this.dialog = dialog;
        this.phone = phone;
        this.qq = qq;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.createOrder(phone, qq);
    }
}
