/*
 * Handles a tap on a sell search result: saves and reports a non-empty keyword, then opens the
 * publish dialog for that row through showPublishDialog.
 */
package cn.fendedex.assistant.activity.game;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.entity.game.GameListItem;
import cn.fendedex.assistant.http.api.LogApi;
import cn.fendedex.assistant.http.vo.param.push.SearchHistoryLogParam;

	class SearchSellItemClickListener implements AdapterView.OnItemClickListener {
		
		//activity
		final SearchSellGameActivity activity;
		
		SearchSellItemClickListener(SearchSellGameActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			GameListItem item = (GameListItem) activity.listView.getAdapter().getItem(position);
			// Only a null row is skipped; a row of any other type reaches the dialog.
			if (item == null) {
				return;
			}
			String keywords = activity.keywordEdit.getText().toString();
			if (!TextUtils.isEmpty(keywords)) {
				activity.historyFragment.addKeywordToHistory(keywords);

				SearchHistoryLogParam param = new SearchHistoryLogParam();
				param.content = keywords;
				// Reported with reportSearchSellHistory, which is separate from the buy search's
				// reportSearchHistory.
				new LogApi(activity).reportSearchSellHistory(param);
			}

			activity.showPublishDialog(item);
		}
	}
