/*
 * Opens GameInfoActivity when a list row is tapped. It builds the intent itself from the adapter's
 * context instead of using toGameInfo, so it passes only the game id and name and no image URL
 * extra.
 */
package cn.fendedex.assistant.activity.rank;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.http.vo.model.rank.RankGame;

class ListItemClick implements View.OnClickListener {

    final GameRankAdapter adapter;
    final RankGame game;

    ListItemClick(GameRankAdapter adapter, RankGame game) {
        this.adapter = adapter;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, GameInfoActivity.class);
        intent.putExtra("gameId", game.game_id);
        intent.putExtra("gameName", game.game_name);
        adapter.context.startActivity(intent);
    }
}
