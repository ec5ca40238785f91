/*
 * Drives paging of the friend invitation list through loadFriends. Pulling down resets the
 * activity's pageNo to 1 and reloads, so the list starts over from the first page. Pulling up
 * increments pageNo, for example from 3 to 4, and loads that next page.
 */
package cn.fendedex.assistant.activity.redpacket;

import android.widget.ListView;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class InvitationFriendRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	final InvitationFriendActiviy activity;

	InvitationFriendRefreshListener(InvitationFriendActiviy invitationFriendActiviy) {
		this.activity = invitationFriendActiviy;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		activity.pageNo = 1;
		activity.loadFriends();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		activity.pageNo++;
		activity.loadFriends();
	}
}
