package cn.fendedex.assistant.floatview.youxibi;

import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads the coin list from page 1; pull up asks for the page after the last one
 * loaded (pageNo already names it).
 */
class PullDownRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> {
	final CoinListPlate plate;

	PullDownRefreshListener(CoinListPlate plate) {
		this.plate = plate;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		plate.pageNo = 1;
		plate.loadProducts();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		plate.loadProducts();
	}
}
