/*
 * Stops the banner carousel, removes the first row of the adapter's list, refreshes the list, and
 * clears EquipGameListActivity's static showAdvert flag.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.view.View;

import cn.fendedex.assistant.activity.game.EquipGameListActivity;

class BannerCloseListener implements View.OnClickListener{

	final EquipGameAdapter adapter;

	BannerCloseListener(EquipGameAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.viewFlow.stopAutoFlow();
		adapter.games.remove(0);
		adapter.notifyDataSetChanged();
		EquipGameListActivity.showAdvert = false;
	}
}
