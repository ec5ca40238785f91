/*
 * Sell-search counterpart of GameSearchFocusListener: the clear button shows only while there is
 * text, and focus changes show or hide the history panel with slideInAnim and slideOutAnim.
 */
package cn.fendedex.assistant.activity.game;

import android.text.TextUtils;
import android.view.View;

	class SearchSellFocusListener implements View.OnFocusChangeListener {
		
		final SearchSellGameActivity activity;
		
		SearchSellFocusListener(SearchSellGameActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			if ( TextUtils.isEmpty(activity.keywordEdit.getText().toString()) ) {
				activity.clearButton.setVisibility(View.GONE);
			} else {
				activity.clearButton.setVisibility(View.VISIBLE);
			}
			
			if ( hasFocus ) {
				if ( TextUtils.isEmpty(activity.keywordEdit.getText().toString()) ) {
					activity.historyLayout.setVisibility(View.VISIBLE);
					activity.historyLayout.startAnimation(activity.slideInAnim);
				}
			} else {
				// Blur is ignored when the panel is absent or already not visible, so the
				// slide-out never plays on a hidden panel.
				if ( activity.historyLayout == null || activity.historyLayout.getVisibility() != View.VISIBLE ) {
					return;
				}
				
				activity.historyLayout.setVisibility(View.GONE);
				activity.historyLayout.startAnimation(activity.slideOutAnim);
			}
		}
	}
