/*
 * Connects the grid's pull gestures to RechargeProductPlate: pull-down resets pageNo to 1 so the
 * next response replaces the list, while pull-up requests the next page using the pageNo that the
 * previous success already advanced.
 */
package cn.fendedex.assistant.floatview.recharge;

import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> {
	final RechargeProductPlate owner;

	PullRefreshListener(RechargeProductPlate owner) {
		this.owner = owner;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<GridViewWithHeaderAndFooter> layout) {
		owner.pageNo = 1;
		owner.requestProducts();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<GridViewWithHeaderAndFooter> layout) {
		owner.requestProducts();
	}
}
