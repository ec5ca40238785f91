/*
 * Opens GameInfoActivity for the account row's game with a bundle holding type 7 and the game's
 * image url, id and name. The AccountGameModel comes from the tapped button's tag, which
 * AccountGameListAdapter sets when the gift count is positive.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.http.vo.model.game.AccountGameModel;

class GiftClickListener implements android.view.View.OnClickListener {
    final AccountGameListAdapter adapter;

    GiftClickListener(AccountGameListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        AccountGameModel account = (AccountGameModel) view.getTag();
        Intent intent = new Intent(adapter.context, GameInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 7);
        bundle.putString("game_image_url", account.getGame_pic());
        bundle.putString("gameId", account.getGame_id());
        bundle.putString("gameName", account.getGame_name());
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
