/*
 * On click, opens DownLocalSzGameActivity with the adapter's local games as the serializable data
 * extra, but only when that list is non-empty. The local_game_title event is tracked on every
 * click, including when nothing opens.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.game.DownLocalSzGameActivity;

import java.io.Serializable;

class LocalGameClickListener implements View.OnClickListener {
	final HomepageAdapter2 homePage;

	LocalGameClickListener(HomepageAdapter2 homePage) {
		this.homePage = homePage;
	}

	@Override
	public void onClick(View v) {
		if (homePage.localGames != null && homePage.localGames.size() > 0) {
			Intent intent = new Intent(homePage.context,
					DownLocalSzGameActivity.class);
			// The list object itself must implement Serializable, or this cast throws.
			intent.putExtra("data", (Serializable) homePage.localGames);
			homePage.context.startActivity(intent);
		}

		AppHelper.trackEvent("local_game_title");
	}
}
