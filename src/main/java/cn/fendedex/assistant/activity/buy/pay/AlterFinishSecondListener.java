/*
 * Second alert callback for CoinPaySuccessDialog's non-Wi-Fi download prompt; like
 * AlterFinishListener, it finishes the dialog's context, which must be a NewPayActivity.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.view.View;

import cn.fendedex.assistant.util.AlterDialog;

class AlterFinishSecondListener implements AlterDialog.ClickListener {

    final CoinPaySuccessDialog dialog;

    AlterFinishSecondListener(CoinPaySuccessDialog coinpaysuccessdialog) {
        dialog = coinpaysuccessdialog;
    }

    @Override
    public void onClick(View view) {
        ((NewPayActivity) dialog.context).finish();
    }
}
