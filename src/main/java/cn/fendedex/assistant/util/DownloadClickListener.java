/*
 * Handles the download button of the not-installed prompt built by CommonUtils.launchGameOrPrompt.
 * It dismisses that dialog, records a tracking event, then passes the game's id, name, picture and
 * download URL to DownloadHelper.addDownloadTaskWithName.
 */
package cn.fendedex.assistant.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.vo.model.myvoucher.MyVoucherListModel;
import cn.fendedex.assistant.util.download.DownloadHelper;

final class DownloadClickListener implements View.OnClickListener {

    final Dialog dialog;
    final MyVoucherListModel.Game game;
    final Context mContext;

    DownloadClickListener(Dialog dialog, MyVoucherListModel.Game game, Context mContext) {
        this.dialog = dialog;
        this.game = game;
        this.mContext = mContext;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it closes before any work on the download starts.
        dialog.dismiss();
        AppHelper.trackKeyValueEvent("daijinquan", "xiazai");
        DownloadHelper.addDownloadTaskWithName(game.getGame_id(),
                game.getGame_name(),
                game.getGame_pic(),
                game.getDownload_url(), mContext);
    }
}
