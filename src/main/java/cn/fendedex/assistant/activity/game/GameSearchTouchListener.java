/*
 * On any touch of the watched view, takes focus from the keyword box and closes the soft keyboard;
 * returning false leaves the touch to the view's normal handling.
 */
package cn.fendedex.assistant.activity.game;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

	class GameSearchTouchListener implements View.OnTouchListener {
		
		final GameSearchActivity activity;
		
		GameSearchTouchListener(GameSearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			activity.keywordEdit.clearFocus();
			if ( activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN ) {
				// After clearFocus another view may hold focus, or none may; with none there is no
				// token, and the keyboard is left as it is.
				if ( activity.getCurrentFocus() != null ) {
					activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
																		InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			return false;
		}
	}
