/*
 * Clears the search field's focus and hides the soft keyboard each time the view it is set on is
 * touched, without consuming the touch.
 */
package cn.fendedex.assistant.activity.game;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

	class SearchTouchListener implements View.OnTouchListener {
		
		final EquipGameSearchActivity activity;
		
		SearchTouchListener(EquipGameSearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			activity.searchEdit.clearFocus();
			// Skips the hide call when the window's soft input mode is already state-hidden.
			if ( activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN ) {
				// After clearFocus another view may hold focus or none may, so the token lookup
				// needs this null check.
				if ( activity.getCurrentFocus() != null ) {
					activity.inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
																		InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			// false lets the touch reach the list, so scrolling and clicks still work.
			return false;
		}
	}
