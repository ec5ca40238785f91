/*
 * Click handler PayVoucherDialog uses when the game package is not installed and there is no
 * download URL; it calls gotoOrderAndFinish.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.view.View;

class FallbackGotoOrderListener implements android.view.View.OnClickListener {
    final PayVoucherDialog dialog;

    FallbackGotoOrderListener(PayVoucherDialog payvoucherdialog) {
        dialog = payvoucherdialog;
    }

    public void onClick(View view) {
        dialog.gotoOrderAndFinish();
    }
}
