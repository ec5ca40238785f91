/*
 * Opens GameInfoActivity for the Game stored as the tapped view's tag. A Bundle carries type 4,
 * the game's id and its name, and the click is then tracked as "click_gamedetail". The tag must
 * hold a Game before any click, since it is cast without a check, and HotAccountAdapter supplies
 * the context used to start the activity.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.entity.game.Game;

class GameClickListener implements View.OnClickListener {
    final HotAccountAdapter owner;

    GameClickListener(HotAccountAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View view) {
        Game game = (Game) view.getTag();
        Intent intent = new Intent(this.owner.context, GameInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        bundle.putString("gameId", game.getGame_id());
        bundle.putString("gameName", game.getGame_name());
        intent.putExtras(bundle);
        this.owner.context.startActivity(intent);
        AppHelper.trackEvent("click_gamedetail");
    }
}
