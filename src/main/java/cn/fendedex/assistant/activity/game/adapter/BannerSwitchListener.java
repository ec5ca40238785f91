package cn.fendedex.assistant.activity.game.adapter;

import android.view.View;

import cn.fendedex.assistant.widget.ViewFlow;

/**
 * Checks the indicator button of the banner now shown.
 */
class BannerSwitchListener implements ViewFlow.ViewFlowListener {

	final EquipGameAdapter adapter;

	BannerSwitchListener(EquipGameAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The position can be far past the banner count; the modulo maps it back.
	 */
	@Override
	public void onSwitched(View view, int position) {
		adapter.indicatorGroup.check(position % adapter.banners.size());
	}
}
