/*
 * Reports the scroll view's current scrollY to the activity's onScrollChanged on every global
 * layout; unlike GameSelectLayoutListener, it stays registered.
 */
package cn.fendedex.assistant.activity.game;

import android.view.ViewTreeObserver;

	class GameSelectScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
		
		final GameSelectActivity activity;
		
		GameSelectScrollListener(GameSelectActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onGlobalLayout() {
			activity.onScrollChanged(activity.scrollView.getScrollY());
		}
	}
