/*
 * On reaching the last item, shows the no-more footer only when the grid is in pull-from-start
 * mode, which RechargeProductPlate sets after a short page, and the adapter holds items; otherwise
 * hides it.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.view.View;
import android.widget.Adapter;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class PullStateListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final RechargeProductPlate owner;

	PullStateListener(RechargeProductPlate owner) {
		this.owner = owner;
	}

	@Override
	public void onLastItemVisible() {
		Adapter adapter = owner.gridView.getAdapter();
		if (owner.pullRefreshGrid.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			if (adapter != null && !adapter.isEmpty()) {
				owner.noMoreView.setVisibility(View.VISIBLE);
			} else {
				owner.noMoreView.setVisibility(View.GONE);
			}
		} else {
			owner.noMoreView.setVisibility(View.GONE);
		}
	}
}
