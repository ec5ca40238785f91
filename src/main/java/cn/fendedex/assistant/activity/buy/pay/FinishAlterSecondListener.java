/*
 * Second callback of PaySuccessDialog's non-Wi-Fi download prompt; like FinishAlterListener, it
 * finishes the dialog's context, which must be a NewPayActivity.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.view.View;

import cn.fendedex.assistant.util.AlterDialog;

class FinishAlterSecondListener implements AlterDialog.ClickListener {

    final PaySuccessDialog dialog;

    FinishAlterSecondListener(PaySuccessDialog paysuccessdialog) {
        dialog = paysuccessdialog;
    }

    @Override
    public void onClick(View view) {
        ((NewPayActivity) dialog.context).finish();
    }
}
