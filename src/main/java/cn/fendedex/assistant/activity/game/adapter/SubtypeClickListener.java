package cn.fendedex.assistant.activity.game.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.entity.game.GameWithSubtype;

/**
 * Shared by every subtype button: the game comes from the button's tag and the subtype from its
 * text, and the equipment list (type 6) opens filtered by that subtype.
 */
class SubtypeClickListener implements View.OnClickListener {

	final EquipGameAdapter adapter;

	SubtypeClickListener(EquipGameAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		GameWithSubtype game = (GameWithSubtype) v.getTag();
		if (game == null) {
			return;
		}
		Intent intent = new Intent(adapter.context, GameInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("game_image_url", game.getGame_pic_url());
		bundle.putInt("type", 6);
		bundle.putString("gameId", game.getGame_id());
		bundle.putString("gameName", game.getGame_name());
		bundle.putString("subTypeName", ((Button) v).getText().toString());
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
}
