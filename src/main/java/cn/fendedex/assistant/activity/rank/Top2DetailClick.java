/*
 * Used on the second top-card slot's button when no download is offered; it opens that game's
 * detail page through toGameInfo.
 */
package cn.fendedex.assistant.activity.rank;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.rank.RankGame;

class Top2DetailClick implements View.OnClickListener {
    final GameRankAdapter adapter;
    final RankGame rankGame;

    Top2DetailClick(GameRankAdapter adapter, RankGame rankGame) {
        this.adapter = adapter;
        this.rankGame = rankGame;
    }

    @Override
    public void onClick(View v) {
        adapter.toGameInfo(rankGame);
    }
}
