/*
 * Deletes one search-history entry when its delete icon is tapped, saves the shortened list to
 * shared preferences as JSON, and refreshes the list.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.view.View;

import cn.fendedex.assistant.util.SharedPrefs;

class DeleteClickListener implements View.OnClickListener {
    final SearchHistoryAdapter adapter;
    final int position;

    DeleteClickListener(SearchHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The position was captured at bind time; it stays current because SearchHistoryAdapter
     * rebinds every row with a new listener after notifyDataSetChanged.
     */
    public void onClick(View view) {
        adapter.history.remove(position);
        SharedPrefs.setGameSearchHistory(adapter.gson.toJson(adapter.history));
        adapter.notifyDataSetChanged();
    }
}
