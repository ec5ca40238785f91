/*
 * Per-label click handler: stores its captured position as the adapter's selected index and
 * redraws so the new highlight shows.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
	final FilterAdapter adapter;
	final int position;

	FilterClickListener(FilterAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.selectedIndex = position;
		adapter.notifyDataSetChanged();
	}
}
