package cn.fendedex.assistant.floatview.youxibi;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

/**
 * Scrolling to the last row loads the next page, but only while more pages exist (the grid is in
 * BOTH mode after a full page). loadProducts drops the call while a request is pending.
 */
class PullUpLoadListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final CoinListPlate plate;

	PullUpLoadListener(CoinListPlate plate) {
		this.plate = plate;
	}

	@Override
	public void onLastItemVisible() {
		if (plate.refreshGrid.getMode() == PullToRefreshBase.Mode.BOTH) {
			plate.loadProducts();
		}
	}
}
