/*
 * Starts a game download for the AccountGameModel stored in the tapped button's tag, using the
 * game's name, picture and download url. On Wi-Fi the task is queued at once; otherwise
 * DownloadHelper shows a dialog first.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.view.View;

import cn.fendedex.assistant.http.base.connection.NetworkUtils;
import cn.fendedex.assistant.http.vo.model.game.AccountGameModel;
import cn.fendedex.assistant.util.download.DownloadHelper;

class DownloadClickListener2 implements android.view.View.OnClickListener {
    final AccountGameListAdapter adapter;

    DownloadClickListener2(AccountGameListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        // The tag is set by AccountGameListAdapter when it shows the download button for a game
        // that is not installed.
        AccountGameModel account = (AccountGameModel)view.getTag();
        //如果当前网络是wifi则直接下载，否则提示用户是否使用流量下载
        if (NetworkUtils.isWifiConnected(adapter.context)) {//如果当前网络是wifi则直接下载
            DownloadHelper.addDownloadTask(account.getGame_name(),account.getGame_pic(),
                    account.getDown_url(), adapter.context);
        } else {//否则询问是否使用流量下载
            DownloadHelper.showWifiDownloadDialog(adapter.context, account.getGame_name(), account.getGame_pic(), account.getDown_url());
        }
    }
}
