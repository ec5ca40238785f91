/*
 * Sends a click on a rank row's root view to the adapter's toGameInfo, opening the detail page for
 * the game captured at bind time.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.rank.RankGame;

class RankGameInfoClickListener implements View.OnClickListener {

	final RankGameAdapter adapter;
	final RankGame game;

	RankGameInfoClickListener(RankGameAdapter adapter, RankGame game) {
		this.adapter = adapter;
		this.game = game;
	}

	@Override
	public void onClick(View v) {
		adapter.toGameInfo(game);
	}
}
