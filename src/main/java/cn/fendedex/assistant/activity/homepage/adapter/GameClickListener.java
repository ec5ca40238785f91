/*
 * Opens GameInfoActivity for one game, passing its id, name and picture URL as the extras
 * "gameId", "gameName" and "game_image_url". After starting the screen it may log a key-value
 * tracking event keyed by the game id, depending on the row the game came from.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.http.vo.model.other.HomepageModel;

class GameClickListener implements View.OnClickListener {
    final HomepageAdapter2 adapter;
    final HomepageModel.NewAndHotGame game;
    /**
     * Row type of the list the game was shown in, matched against HomepageAdapter2.TYPE_NEW_HOT
     * and TYPE_NEW_HOT_ALT.
     */
    final int source;

    GameClickListener(HomepageAdapter2 adapter, HomepageModel.NewAndHotGame game,
            int source) {
        this.adapter = adapter;
        this.game = game;
        this.source = source;
    }

    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, GameInfoActivity.class);
        intent.putExtra("gameId", game.getGame_id());
        intent.putExtra("gameName", game.getGame_name());
        intent.putExtra("game_image_url", game.getGame_pic());
        adapter.context.startActivity(intent);
        // Only TYPE_NEW_HOT and TYPE_NEW_HOT_ALT rows send a tracking event after the screen opens.
        // Other source values send none.
        if (source == HomepageAdapter2.TYPE_NEW_HOT) {
            AppHelper.trackKeyValueEvent(
                    "newgame_kongbai",
                    game.getGame_id());
        } else if (source == HomepageAdapter2.TYPE_NEW_HOT_ALT) {
            AppHelper.trackKeyValueEvent(
                    "hotgame_kongbai",
                    game.getGame_id());
        }
    }
}
