/*
 * Maps pull gestures on the used tab to paged requests through fields it shares with
 * RedPacketUsedFragment and RedPacketUsedCallback.
 */
package cn.fendedex.assistant.activity.redpacket.fragment;

import android.widget.ListView;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads page 1, pull up loads the next page.
 */
class RedPacketUsedRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final RedPacketUsedFragment fragment;

	RedPacketUsedRefreshListener(RedPacketUsedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.startNo = 1;
		// Set before the request so the fragment's scroll listener leaves the footer alone until
		// onRequestFinished clears it.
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
