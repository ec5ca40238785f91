package cn.fendedex.assistant.activity.publish.coin;

import android.view.View;
import android.widget.AdapterView;

class SubtypeItemClickListener implements AdapterView.OnItemClickListener {
	final GameCoinSoldActivity activity;

	SubtypeItemClickListener(GameCoinSoldActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Highlights the tapped type, then reloads price bounds and attributes for it.
		activity.subtypeAdapter.setSelectedPosition(position);
		activity.subtypeAdapter.notifyDataSetChanged();
		activity.selectSubtype(position);
	}
}
