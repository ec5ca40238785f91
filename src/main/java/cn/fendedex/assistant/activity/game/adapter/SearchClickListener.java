/*
 * Click handler for the search row of EquipGameAdapter. It starts EquipGameSearchActivity from the
 * adapter's context.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.game.EquipGameSearchActivity;

/**
 * The search row opens the equipment game search, as the search bar does.
 */
class SearchClickListener implements View.OnClickListener {

	final EquipGameAdapter adapter;

	SearchClickListener(EquipGameAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.context.startActivity(new Intent(adapter.context, EquipGameSearchActivity.class));
		// overridePendingTransition exists only on Activity, so the search slide animation is used
		// only when the context is an activity; any other context gets the default transition.
		if (adapter.context instanceof Activity) {
			((Activity) adapter.context).overridePendingTransition(R.anim.a_to_b_of_in_1_for_search,
					R.anim.a_to_b_of_out_1_for_search);
		}
	}
}
