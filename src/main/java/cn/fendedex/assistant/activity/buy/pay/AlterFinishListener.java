/*
 * Alert click callback from CoinPaySuccessDialog that finishes the dialog's context; that context
 * must be a NewPayActivity, or the cast throws.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.view.View;

import cn.fendedex.assistant.util.AlterDialog;

class AlterFinishListener implements AlterDialog.ClickListener {

    final CoinPaySuccessDialog dialog;

    AlterFinishListener(CoinPaySuccessDialog coinpaysuccessdialog) {

        dialog = coinpaysuccessdialog;
    }
@Override
    public void onClick(View view) {
        ((NewPayActivity) dialog.context).finish();
    }
}
