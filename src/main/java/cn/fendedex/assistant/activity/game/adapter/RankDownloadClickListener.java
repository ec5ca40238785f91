/*
 * Starts the download of its RankGame through the adapter's downloadGame; it is attached only for
 * a non-empty download_url with downloads enabled.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.rank.RankGame;

class RankDownloadClickListener implements View.OnClickListener {

	final RankGameAdapter adapter;
	final RankGame game;

	RankDownloadClickListener(RankGameAdapter adapter, RankGame game) {
		this.adapter = adapter;
		this.game = game;
	}

	@Override
	public void onClick(View v) {
		adapter.downloadGame(game);
	}
}
