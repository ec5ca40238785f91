/*
 * On a touch, clears the sell search box's focus and closes the keyboard; false is returned so the
 * touch still reaches the view.
 */
package cn.fendedex.assistant.activity.game;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

	class SearchSellTouchListener implements View.OnTouchListener {
		
		final SearchSellGameActivity activity;
		
		SearchSellTouchListener(SearchSellGameActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			activity.keywordEdit.clearFocus();
			if ( activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN ) {
				// Uses the edit box's own window token, so the keyboard can close even when
				// clearFocus leaves no view focused.
				if ( activity.keywordEdit != null ) {
					activity.inputManager.hideSoftInputFromWindow(activity.keywordEdit.getWindowToken(),
																		InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			return false;
		}
	}
