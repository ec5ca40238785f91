/*
 * Starts SelectProductSubTypeActivity for a tapped game in the all-games grid, passing its game_id
 * and game_name. The activity is reached through the GameSelectLayoutListener that installed this
 * listener.
 */
package cn.fendedex.assistant.activity.game;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.activity.publish.account.SelectProductSubTypeActivity;

	class GameSelectGridItemClickListener implements AdapterView.OnItemClickListener {
		
		final GameSelectLayoutListener parent;
		
		GameSelectGridItemClickListener(GameSelectLayoutListener parent) {
			this.parent = parent;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(this.parent.activity, SelectProductSubTypeActivity.class);
			// position indexes allGames directly, which holds because the grid's adapter is built
			// on that same list.
			intent.putExtra("game_id", this.parent.activity.allGames.get(position).getGame_id());
			intent.putExtra("game_name", this.parent.activity.allGames.get(position).getGame_name());
			this.parent.activity.startActivity(intent);
		}
	}
