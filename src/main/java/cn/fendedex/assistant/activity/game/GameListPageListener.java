/*
 * Keeps the banner indicator in step with the ViewFlow page by taking the position modulo the
 * banner count: with 3 banners, position 7 checks 7 % 3 = 1.
 */
package cn.fendedex.assistant.activity.game;

import android.view.View;

import cn.fendedex.assistant.widget.ViewFlow;

	class GameListPageListener implements ViewFlow.OnSwitchListener {
		
		final GameListActivity activity;
		
		 GameListPageListener(GameListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSwitched(View view, int position) {
			activity.bannerIndicator.check(position % activity.banners.size());
		}
	 }
