package cn.fendedex.assistant.floatview.recharge;

import android.view.View;
import android.widget.Adapter;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class PullStateListener implements PullToRefreshBase.g {
	final RechargeProductPlate owner;

	PullStateListener(RechargeProductPlate owner) {
		this.owner = owner;
	}

	@Override
	public void a() {
		Adapter adapter = owner.gridView.getAdapter();
		if (owner.pullRefreshGrid.e() == PullToRefreshBase.b.PULL_FROM_START) {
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
