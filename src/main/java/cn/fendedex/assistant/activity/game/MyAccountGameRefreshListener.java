/*
 * Pull-to-refresh handler for the MyListView in MyAccountGameListActivity; each refresh gesture
 * calls the activity's loadData, the same routine the retry click uses.
 */
package cn.fendedex.assistant.activity.game;

import cn.fendedex.assistant.widget.MyListView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

	class MyAccountGameRefreshListener implements PullToRefreshBase.OnRefreshListener<MyListView> {
		
		final MyAccountGameListActivity activity;
		
		MyAccountGameRefreshListener(MyAccountGameListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh(PullToRefreshBase<MyListView> refreshView) {
			activity.loadData();
		}
	}
