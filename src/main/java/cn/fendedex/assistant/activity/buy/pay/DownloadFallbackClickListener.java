/*
 * Starts the game download; the dialog uses it when the package code names a game that is not
 * installed and a download URL exists.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.view.View;

/**
 * 游戏未安装，点击下载游戏监听
 */
class DownloadFallbackClickListener implements android.view.View.OnClickListener {

    final ShuizhuFirstChargeDialog dialog;

    DownloadFallbackClickListener(ShuizhuFirstChargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.startDownload();
    }
}
