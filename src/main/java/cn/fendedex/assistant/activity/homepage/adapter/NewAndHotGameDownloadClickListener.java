/*
 * Starts or offers a download for one entry of the new or hot game lists, then records a download
 * event for that list. The game and its list type are fixed at construction, so each item gets its
 * own listener.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.connection.NetworkUtils;
import cn.fendedex.assistant.http.vo.model.other.HomepageModel;
import cn.fendedex.assistant.util.download.DownloadHelper;

class NewAndHotGameDownloadClickListener implements View.OnClickListener {
    final HomepageAdapter2 adapter;
    final HomepageModel.NewAndHotGame game;
    /**
     * TYPE_NEW_HOT tracks the download as newgame_xiazai and TYPE_NEW_HOT_ALT as hotgame_xiazai.
     * Any other type records nothing.
     */
    final int type;

    NewAndHotGameDownloadClickListener(HomepageAdapter2 homepageAdapter2, HomepageModel.NewAndHotGame game, int type) {
        this.adapter = homepageAdapter2;
        this.game = game;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // On Wi-Fi the download task is queued at once. Otherwise a dialog is shown with the same
        // game id, name, picture and download URL. Tracking runs after either branch, so the event
        // is recorded whether the task was queued or only the dialog was shown.
        if (NetworkUtils.isWifiConnected(adapter.context)) {
            // The download URL is trimmed of surrounding whitespace in both branches.
            DownloadHelper.addDownloadTaskWithName(game.getGame_id(),
                    game.getGame_name(), game.getGame_pic(), game
                            .getDownload_url().trim(), adapter.context);
        } else {
            DownloadHelper.showWifiDownloadDialogWithPath(adapter.context,
                    game.getGame_id(), game.getGame_name(), game
                            .getGame_pic(), game
                            .getDownload_url().trim());

        }

        // 统计
        if (type == HomepageAdapter2.TYPE_NEW_HOT) {
            AppHelper.trackKeyValueEvent(
                    "newgame_xiazai", game.getGame_id());
        } else if (type == HomepageAdapter2.TYPE_NEW_HOT_ALT) {
            AppHelper.trackKeyValueEvent(
                    "hotgame_xiazai", game.getGame_id());
        }
    }
}
