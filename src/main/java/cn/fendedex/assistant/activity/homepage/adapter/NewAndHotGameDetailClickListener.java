/*
 * Opens the game detail screen for one entry of the new or hot game lists, then records which list
 * the tap came from. The game and its list type are fixed at construction, so each item gets its
 * own listener.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.http.vo.model.other.HomepageModel;

class NewAndHotGameDetailClickListener implements View.OnClickListener {
    final HomepageAdapter2 adapter;
    final HomepageModel.NewAndHotGame game;
    /**
     * TYPE_NEW_HOT tracks newgame_qukankan and TYPE_NEW_HOT_ALT tracks hotgame_qukankan. Other
     * values skip tracking.
     */
    final int type;

    NewAndHotGameDetailClickListener(HomepageAdapter2 homepageAdapter2, HomepageModel.NewAndHotGame game, int type) {
        this.adapter = homepageAdapter2;
        this.game = game;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // The game id, name and picture URL travel as extras. The tracking event below is keyed by
        // the same game id and only fires for the two list types.
        Intent intent = new Intent(adapter.context, GameInfoActivity.class);
        intent.putExtra("gameId", game.getGame_id());
        intent.putExtra("gameName", game.getGame_name());
        intent.putExtra("game_image_url", game.getGame_pic());
        adapter.context.startActivity(intent);

        // 统计
        if (type == HomepageAdapter2.TYPE_NEW_HOT) {
            AppHelper.trackKeyValueEvent(
                    "newgame_qukankan", game.getGame_id());
        } else if (type == HomepageAdapter2.TYPE_NEW_HOT_ALT) {
            AppHelper.trackKeyValueEvent(
                    "hotgame_qukankan", game.getGame_id());
        }
    }
}
