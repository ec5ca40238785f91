package cn.fendedex.assistant.activity.game.adapter;

import android.view.View;

import cn.fendedex.assistant.http.base.connection.NetworkUtils;
import cn.fendedex.assistant.http.vo.model.other.HomepageModel;
import cn.fendedex.assistant.util.download.DownloadHelper;

/**
 * On Wi-Fi the download starts at once; otherwise it goes through showWifiDownloadDialog. It is attached
 * only when download_url is non-empty, so trim() never sees null.
 */
class DownloadClickListener implements View.OnClickListener{

	final LocalGameAdapter adapter;
	final HomepageModel.LocalGame game;

	DownloadClickListener(LocalGameAdapter adapter, HomepageModel.LocalGame game){
		this.adapter = adapter;
		this.game = game;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtils.isWifiConnected(adapter.context))
			DownloadHelper.addDownloadTask(game.getGame_name(), game.getGame_pic(),
					game.getDownload_url().trim(), adapter.context);
		else
			DownloadHelper.showWifiDownloadDialog(adapter.context, game.getGame_name(),
					game.getGame_pic(), game.getDownload_url().trim());
	}
}
