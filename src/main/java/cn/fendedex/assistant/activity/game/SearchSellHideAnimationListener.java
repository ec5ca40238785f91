/*
 * At the end of the sell screen's hide animation, sets the history panel and clear button to GONE
 * and closes the soft keyboard through inputManager.
 */
package cn.fendedex.assistant.activity.game;

import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

	class SearchSellHideAnimationListener implements Animation.AnimationListener {
		
		final SearchSellGameActivity activity;
		
		SearchSellHideAnimationListener(SearchSellGameActivity activity) {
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
			// Skipped when softInputMode equals SOFT_INPUT_STATE_HIDDEN or when no view has focus,
			// since the focused view supplies the window token; HIDE_NOT_ALWAYS keeps a keyboard
			// that was shown with SHOW_FORCED open.
			if ( activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN ) {
				if ( activity.getCurrentFocus() != null ) {
					activity.inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
																		InputMethodManager.HIDE_NOT_ALWAYS);
				}    
			}
		}
	}
