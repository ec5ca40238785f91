/*
 * Finishes hiding the search overlay of GameListActivity once its hide animation ends: the history
 * panel and the search, cancel and clear buttons go GONE, then the soft keyboard is closed.
 */
package cn.fendedex.assistant.activity.game;

import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

	class GameListHideAnimationListener implements Animation.AnimationListener {
		
		final GameListActivity activity;
		
		GameListHideAnimationListener(GameListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			activity.historyLayout.setVisibility(View.GONE);
			activity.searchButton.setVisibility(View.GONE);
			activity.cancelSearchButton.setVisibility(View.GONE);
			activity.clearButton.setVisibility(View.GONE);
			// The keyboard is closed only when softInputMode is not SOFT_INPUT_STATE_HIDDEN and
			// some view holds focus, whose window token is needed; HIDE_NOT_ALWAYS leaves a
			// keyboard that was shown with SHOW_FORCED open.
			if ( activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN ) {
				if ( activity.getCurrentFocus() != null ) {
					activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
																		InputMethodManager.HIDE_NOT_ALWAYS);
				}    
			}
		}
	}
