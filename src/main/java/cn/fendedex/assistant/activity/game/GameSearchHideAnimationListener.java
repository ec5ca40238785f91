/*
 * Completes the history panel hide for GameSearchActivity: when the animation ends, the panel and
 * clear button become GONE and the soft keyboard is closed.
 */
package cn.fendedex.assistant.activity.game;

import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

	class GameSearchHideAnimationListener implements Animation.AnimationListener {
		
		final GameSearchActivity activity;
		
		GameSearchHideAnimationListener(GameSearchActivity activity) {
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
			activity.clearButton.setVisibility(View.GONE);
			// Closing needs a focused view's window token, so it is skipped when nothing has focus
			// or when softInputMode equals SOFT_INPUT_STATE_HIDDEN.
			if ( activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN ) {
				if ( activity.getCurrentFocus() != null ) {
					activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
																		InputMethodManager.HIDE_NOT_ALWAYS);
				}    
			}
		}
	}
