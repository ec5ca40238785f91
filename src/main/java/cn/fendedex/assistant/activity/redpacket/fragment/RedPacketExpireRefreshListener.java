/*
 * Maps pull gestures on the expired tab to requests; the shared startNo field tells
 * RedPacketExpireCallback whether to replace or append rows.
 */
package cn.fendedex.assistant.activity.redpacket.fragment;

import android.widget.ListView;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads page 1, pull up loads the next page.
 */
class RedPacketExpireRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final RedPacketExpireFragment fragment;

	RedPacketExpireRefreshListener(RedPacketExpireFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting to 1 makes the next success clear the old rows first.
		fragment.startNo = 1;
		fragment.pendingLoad = true;
		fragment.loadRedPackets();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.startNo++;
		fragment.pendingLoad = true;
		fragment.loadRedPackets();
	}
}
