/*
 * A click handler that starts Game8868Activity from the held MyAccountGameListActivity, passing no
 * extras.
 */
package cn.fendedex.assistant.activity.game;

import android.content.Intent;
import android.view.View;

	/**
	 * 跳转到游戏页面
	 */
	class Game8868OpenClickListener implements View.OnClickListener {
		
		//activity
		final MyAccountGameListActivity activity;
		
		Game8868OpenClickListener(MyAccountGameListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The activity serves both as the Intent's context and as the caller of startActivity.
			Intent intent = new Intent(activity, Game8868Activity.class);
			activity.startActivity(intent);
		}
	}
