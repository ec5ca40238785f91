/*
 * Handles taps on the coin edit form's type grid, giving the tapped position to both the grid
 * adapter and the activity.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.view.View;
import android.widget.AdapterView;

class CoinEditSubtypeItemClickListener implements AdapterView.OnItemClickListener {
	final GameCoinSoldEditActivity activity;

	CoinEditSubtypeItemClickListener(GameCoinSoldEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Highlights the tapped type, then reloads the product with that type's attributes.
		activity.subtypeAdapter.setSelectedPosition(position);
		// Redraws the grid so the previous highlight clears before the reload starts.
		activity.subtypeAdapter.notifyDataSetChanged();
		activity.onSubtypeSelected(position);
	}
}
