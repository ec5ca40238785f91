/*
 * Debounces the sell search. Each edit cancels pendingTask; an empty box brings back the history
 * panel and the full allItems list right away, while any text schedules pendingTask 500 ms later.
 */
package cn.fendedex.assistant.activity.game;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

	class SearchSellTextWatcher implements TextWatcher {
		
		//activity
		final SearchSellGameActivity activity;
		
		SearchSellTextWatcher(SearchSellGameActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Cancelling first means each keystroke restarts the wait, so quickly typing a, ab and
			// then abc runs a single search for abc.
			activity.handler.removeCallbacks(activity.pendingTask);
			if ( TextUtils.isEmpty(activity.keywordEdit.getText().toString()) ) {
				activity.clearButton.setVisibility(View.GONE);
				activity.historyLayout.setVisibility(View.VISIBLE);
				activity.historyLayout.startAnimation(activity.slideInAnim);
				
				// Restoring the full list needs no filtering, so it happens at once.
				activity.displayItems.clear();
				activity.displayItems.addAll(activity.allItems);
				activity.listAdapter.notifyDataSetChanged();
			} else {
				activity.clearButton.setVisibility(View.VISIBLE);
				activity.historyLayout.setVisibility(View.GONE);
				
				// 搜索框取值改变后，过一段时间才触发搜索事件
				activity.handler.postDelayed(activity.pendingTask, 500);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
