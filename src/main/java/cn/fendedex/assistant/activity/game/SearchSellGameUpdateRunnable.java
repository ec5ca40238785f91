/*
 * Delayed search task for SearchSellGameActivity: reads the box text when it runs, calls
 * filterItems, replaces displayItems with searchResults and refreshes listAdapter with the
 * keyword.
 */
package cn.fendedex.assistant.activity.game;

	class SearchSellGameUpdateRunnable implements Runnable {
		
		final SearchSellGameActivity activity;
		
		SearchSellGameUpdateRunnable(SearchSellGameActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.filterItems(activity.keywordEdit.getText().toString());
			activity.displayItems.clear();
			activity.displayItems.addAll(activity.searchResults);
			activity.listAdapter.setSearchKeyword(activity.keywordEdit.getText().toString());
			activity.listAdapter.notifyDataSetChanged();
		}
	}
