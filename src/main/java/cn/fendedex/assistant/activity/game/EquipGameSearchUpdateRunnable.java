/*
 * Runs one search pass for the equip game search screen: filters by the current box text, copies
 * matchedItems into allItems, then refreshes the result adapter with that keyword.
 */
package cn.fendedex.assistant.activity.game;

	class EquipGameSearchUpdateRunnable implements Runnable {
		
		final EquipGameSearchActivity activity;
		
		EquipGameSearchUpdateRunnable(EquipGameSearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.filterItems(activity.searchEdit.getText().toString());
			activity.allItems.clear();
			activity.allItems.addAll(activity.matchedItems);
			activity.resultAdapter.setSearchKeyword(activity.searchEdit.getText().toString());
			activity.resultAdapter.notifyDataSetChanged();
		}
	}
