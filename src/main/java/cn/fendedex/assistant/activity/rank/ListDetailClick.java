/*
 * Click listener for a list row's button when no download is offered; it opens the game's detail
 * page through GameRankAdapter.toGameInfo.
 */
package cn.fendedex.assistant.activity.rank;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.rank.RankGame;

class ListDetailClick implements View.OnClickListener {

    final GameRankAdapter adapter;
    final RankGame rankGame;

    ListDetailClick(GameRankAdapter adapter, RankGame rankGame) {
        this.adapter = adapter;
        this.rankGame = rankGame;
    }

    @Override
    public void onClick(View v) {
        adapter.toGameInfo(rankGame);
    }
}
