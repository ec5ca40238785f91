/*
 * Starts the game download from ShuizhuFirstChargeDialog; the dialog uses it when the order has no
 * package code but does have a download URL.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.view.View;

/**
 * 下载按钮点击事件
 */
class DownloadClickListener implements android.view.View.OnClickListener {

    final ShuizhuFirstChargeDialog dialog;

    DownloadClickListener(ShuizhuFirstChargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.startDownload();
    }
}
