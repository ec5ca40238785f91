package cn.fendedex.assistant.activity.redpacket.fragment;

import android.widget.ListView;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads page 1, pull up loads the next page.
 */
class RedPacketExpireRefreshListener implements PullToRefreshBase.f<ListView> {
	final RedPacketExpireFragment fragment;

	RedPacketExpireRefreshListener(RedPacketExpireFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		fragment.startNo = 1;
		fragment.pendingLoad = true;
		fragment.loadRedPackets();
	}

	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		fragment.startNo++;
		fragment.pendingLoad = true;
		fragment.loadRedPackets();
	}
}
