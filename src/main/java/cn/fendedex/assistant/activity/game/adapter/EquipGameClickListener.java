/*
 * Click handler made for one game row of EquipGameAdapter, holding that row's game. A tap starts
 * GameInfoActivity from the adapter's context, passing the game's image url, id and name.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.entity.game.GameWithSubtype;

/**
 * A tap on a game row opens its equipment list (type 6) in GameInfoActivity.
 */
class EquipGameClickListener implements View.OnClickListener {

	final EquipGameAdapter adapter;
	final GameWithSubtype game;

	EquipGameClickListener(EquipGameAdapter adapter, GameWithSubtype game) {
		this.adapter = adapter;
		this.game = game;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, GameInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("game_image_url", game.getGame_pic_url());
		// Unlike SubtypeClickListener, no subTypeName is put in the bundle, so GameInfoActivity
		// gets no subtype for this game.
		bundle.putInt("type", 6);
		bundle.putString("gameId", game.getGame_id());
		bundle.putString("gameName", game.getGame_name());
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
}
