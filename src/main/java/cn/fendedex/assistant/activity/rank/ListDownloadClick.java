/*
 * Click listener for a list row's download button; it hands the game to
 * GameRankAdapter.downloadGame, which checks Wi-Fi before starting.
 */
package cn.fendedex.assistant.activity.rank;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.rank.RankGame;

class ListDownloadClick implements View.OnClickListener {

    final GameRankAdapter adapter;
    final RankGame rankGame;

    ListDownloadClick(GameRankAdapter adapter, RankGame rankGame) {
        this.adapter = adapter;
        this.rankGame = rankGame;
    }

    @Override
    public void onClick(View v) {
        adapter.downloadGame(rankGame);
    }
}
