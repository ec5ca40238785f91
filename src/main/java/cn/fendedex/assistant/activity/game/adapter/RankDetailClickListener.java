/*
 * Opens the game's detail page through the adapter's toGameInfo; RankGameAdapter puts it on the
 * action button when no download is offered.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.rank.RankGame;

class RankDetailClickListener implements View.OnClickListener {

	final RankGameAdapter adapter;
	final RankGame game;

	RankDetailClickListener(RankGameAdapter adapter, RankGame game) {
		this.adapter = adapter;
		this.game = game;
	}

	@Override
	public void onClick(View v) {
		adapter.toGameInfo(game);
	}
}
