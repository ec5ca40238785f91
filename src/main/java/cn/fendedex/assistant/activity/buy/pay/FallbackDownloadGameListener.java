/*
 * Click handler PayVoucherDialog uses when the named game package is not installed but a download
 * URL exists; it calls downloadGame.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.view.View;

class FallbackDownloadGameListener implements android.view.View.OnClickListener {
    final PayVoucherDialog dialog;

    FallbackDownloadGameListener(PayVoucherDialog payvoucherdialog) {
        dialog = payvoucherdialog;
    }

    public void onClick(View view) {
        dialog.downloadGame();
    }
}
