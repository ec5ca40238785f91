/*
 * Click handler PayVoucherDialog attaches when the order has no package code but has a download
 * URL; it delegates to downloadGame.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.view.View;

class DownloadGameListener implements android.view.View.OnClickListener {
    final PayVoucherDialog dialog;

    DownloadGameListener(PayVoucherDialog payvoucherdialog) {
        dialog = payvoucherdialog;
    }

    public void onClick(View view) {
        dialog.downloadGame();
    }
}
