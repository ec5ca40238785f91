/*
 * Used on the third top-card slot's button when the game has a download URL and downloads are on;
 * it calls downloadGame.
 */
package cn.fendedex.assistant.activity.rank;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.rank.RankGame;

class Top3DownloadClick implements View.OnClickListener {
    final GameRankAdapter adapter;
    final RankGame rankGame;

    Top3DownloadClick(GameRankAdapter adapter, RankGame rankGame) {
        this.adapter = adapter;
        this.rankGame = rankGame;
    }

    @Override
    public void onClick(View v) {
        adapter.downloadGame(rankGame);
    }
}
