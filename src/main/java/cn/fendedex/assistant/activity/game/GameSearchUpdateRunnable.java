/*
 * The delayed search task posted by GameSearchTextWatcher: reads the box text when it runs, calls
 * filterGames, copies searchResults into items and refreshes the adapter.
 */
package cn.fendedex.assistant.activity.game;

	class GameSearchUpdateRunnable implements Runnable {
		
		final GameSearchActivity activity;
		
		GameSearchUpdateRunnable(GameSearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.filterGames(activity.keywordEdit.getText().toString());
			activity.items.clear();
			activity.items.addAll(activity.searchResults);
			activity.adapter.setSearchKeyword(activity.keywordEdit.getText().toString());
			activity.adapter.notifyDataSetChanged();
		}
	}
