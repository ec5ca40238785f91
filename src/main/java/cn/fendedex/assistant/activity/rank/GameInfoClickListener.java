/*
 * Opens GameInfoActivity when a ranked game's row is tapped, passing only the game id and name as
 * extras; RankGameAdapter installs it on each row's root view.
 */
package cn.fendedex.assistant.activity.rank;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.http.vo.model.rank.RankGame;

class GameInfoClickListener implements View.OnClickListener {
    final RankGameAdapter adapter;
    final RankGame game;

    GameInfoClickListener(RankGameAdapter adapter, RankGame game) {
        this.adapter = adapter;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, GameInfoActivity.class);
        intent.putExtra("gameId", game.game_id);
        intent.putExtra("gameName", game.game_name);
        // Starts the activity from whatever Context was given to RankGameAdapter's constructor.
        adapter.context.startActivity(intent);
    }
}
