/*
 * Debounces searching in GameSearchActivity. Each edit cancels the pending searchRunnable; an
 * empty box brings back the history panel and the full list at once, while any text schedules a
 * search 500 ms later.
 */
package cn.fendedex.assistant.activity.game;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

	class GameSearchTextWatcher implements TextWatcher {
		
		final GameSearchActivity activity;
		
		GameSearchTextWatcher(GameSearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Removing the callback first means rapid typing, such as a and then ab within 500 ms,
			// leaves a single search for ab.
			activity.handler.removeCallbacks(activity.searchRunnable);
			if ( TextUtils.isEmpty(activity.keywordEdit.getText().toString()) ) {
				activity.clearButton.setVisibility(View.GONE);
				activity.historyLayout.setVisibility(View.VISIBLE);
				activity.historyLayout.startAnimation(activity.showAnimation);
				
				// Resetting items from allItems needs no delay, because no filtering runs.
				activity.items.clear();
				activity.items.addAll(activity.allItems);
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.clearButton.setVisibility(View.VISIBLE);
				activity.historyLayout.setVisibility(View.GONE);
				
				// 过一段时间后算作发生了搜索事件
				activity.handler.postDelayed(activity.searchRunnable, 500);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
