/*
 * Click handler PayVoucherDialog uses when the order has no package code and no download URL; it
 * calls gotoOrderAndFinish.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.view.View;

class GotoOrderListener implements android.view.View.OnClickListener {
    final PayVoucherDialog dialog;

    GotoOrderListener(PayVoucherDialog payvoucherdialog) {
        dialog = payvoucherdialog;
    }

    public void onClick(View view) {
        dialog.gotoOrderAndFinish();
    }
}
