/*
 * Opens GameInfoActivity for a ranked game, passing its id, name and picture URL as extras;
 * RankGameAdapter puts it on the row button when no download is offered.
 */
package cn.fendedex.assistant.activity.rank;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.http.vo.model.rank.RankGame;

class GameDetailClickListener implements View.OnClickListener {
    final RankGameAdapter adapter;
    final RankGame game;

    GameDetailClickListener(RankGameAdapter adapter, RankGame game) {
        this.adapter = adapter;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, GameInfoActivity.class);
        intent.putExtra("gameId", game.game_id);
        intent.putExtra("gameName", game.game_name);
        // Unlike the row-click listener, this one also sends the picture URL, under the key
        // game_image_url.
        intent.putExtra("game_image_url", game.game_pic);
        adapter.context.startActivity(intent);
    }
}
