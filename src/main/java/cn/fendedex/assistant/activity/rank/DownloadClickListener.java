/*
 * Handles taps on a ranked game's download button by passing the game's id, name, picture and
 * download URL to DownloadHelper, using the adapter's Context. The current network type decides
 * whether the task is queued directly or goes through the Wi-Fi dialog.
 */
package cn.fendedex.assistant.activity.rank;

import android.view.View;

import cn.fendedex.assistant.http.base.connection.NetworkUtils;
import cn.fendedex.assistant.http.vo.model.rank.RankGame;
import cn.fendedex.assistant.util.download.DownloadHelper;

class DownloadClickListener implements View.OnClickListener {
    /**
     * Supplies the Context used both for the Wi-Fi check and for starting the download.
     */
    final RankGameAdapter adapter;
    final RankGame game;

    DownloadClickListener(RankGameAdapter adapter, RankGame game) {
        this.adapter = adapter;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        // On Wi-Fi the download starts at once; otherwise showWifiDownloadDialogWithPath is called.
        // The URL is trimmed in both cases.
        if (NetworkUtils.isWifiConnected(adapter.context)) {
            // RankGameAdapter attaches this listener only after
            // StringUtils.isNotEmpty(download_url) passes and downloads are enabled.
            DownloadHelper.addDownloadTaskWithName(game.game_id, game.game_name,
                    game.game_pic, game.download_url.trim(),
                    adapter.context);
        } else {
            DownloadHelper.showWifiDownloadDialogWithPath(adapter.context,
                    game.game_id, game.game_name, game.game_pic, game.download_url.trim());
        }
    }
}
