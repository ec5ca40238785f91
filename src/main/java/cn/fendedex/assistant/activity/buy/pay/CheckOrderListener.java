/*
 * Click handler for CoinPaySuccessDialog's secondary button when pageType is 1. It dismisses the
 * dialog, starts OrderActivity from the dialog's context, then finishes that NewPayActivity, so
 * the order list takes the pay screen's place.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.order.OrderActivity;

class CheckOrderListener implements android.view.View.OnClickListener {

    final CoinPaySuccessDialog dialog;

    CheckOrderListener(CoinPaySuccessDialog coinpaysuccessdialog) {
        dialog = coinpaysuccessdialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
        Intent intent = new Intent(dialog.context, OrderActivity.class);
        dialog.context.startActivity(intent);
        // NewPayActivity的context
        ((NewPayActivity) dialog.context).finish();
    }
}
