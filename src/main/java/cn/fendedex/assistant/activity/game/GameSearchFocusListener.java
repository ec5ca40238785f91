/*
 * Shows or hides the search history panel as the keyword box gains or loses focus, and makes the
 * clear button visible only while the box holds text.
 */
package cn.fendedex.assistant.activity.game;

import android.text.TextUtils;
import android.view.View;

	class GameSearchFocusListener implements View.OnFocusChangeListener {
		
		final GameSearchActivity activity;
		
		GameSearchFocusListener(GameSearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			if ( TextUtils.isEmpty(activity.keywordEdit.getText().toString()) ) {
				activity.clearButton.setVisibility(View.GONE);
			} else {
				activity.clearButton.setVisibility(View.VISIBLE);
			}
			
			// On focus, history appears only for an empty box; on blur, it is hidden and the hide
			// animation plays only if the panel is currently visible.
			if ( hasFocus ) {
				if ( TextUtils.isEmpty(activity.keywordEdit.getText().toString()) ) {
					activity.historyLayout.setVisibility(View.VISIBLE);
					activity.historyLayout.startAnimation(activity.showAnimation);
				}
			} else {
				if ( activity.historyLayout == null || activity.historyLayout.getVisibility() != View.VISIBLE ) {
					return;
				}
				
				activity.historyLayout.setVisibility(View.GONE);
				activity.historyLayout.startAnimation(activity.hideAnimation);
			}
		}
	}
