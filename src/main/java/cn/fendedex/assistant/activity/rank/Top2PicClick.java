/*
 * Used on the second top-card slot's icon; a tap always opens that game's detail page through
 * toGameInfo.
 */
package cn.fendedex.assistant.activity.rank;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.rank.RankGame;

class Top2PicClick implements View.OnClickListener {
    final GameRankAdapter adapter;
    final RankGame rankGame;

    Top2PicClick(GameRankAdapter adapter, RankGame rankGame) {
        this.adapter = adapter;
        this.rankGame = rankGame;
    }

    @Override
    public void onClick(View v) {
        adapter.toGameInfo(rankGame);
    }
}
