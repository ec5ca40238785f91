/*
 * Starts SelectProductSubTypeActivity with the game_id and game_name of the tapped entry in
 * publishedGames.
 */
package cn.fendedex.assistant.activity.game;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.activity.publish.account.SelectProductSubTypeActivity;

	/**
	 * 点击游戏item
	 */
	class GameSelectItemClickListener implements AdapterView.OnItemClickListener {
		
		final GameSelectActivity activity;
		
		GameSelectItemClickListener(GameSelectActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								 long id) {
			Intent intent = new Intent(activity,SelectProductSubTypeActivity.class);
			// position is used as an index into publishedGames, so the clicked list's adapter must
			// show those games in the same order, with no extra rows before them.
			intent.putExtra("game_id", activity.publishedGames.get(position).getGame_id());
			intent.putExtra("game_name", activity.publishedGames.get(position).getGame_name());
			activity.startActivity(intent);
		}
	}
