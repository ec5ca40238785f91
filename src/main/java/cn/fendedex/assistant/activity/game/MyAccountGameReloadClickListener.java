/*
 * Click handler that reruns MyAccountGameListActivity.loadData, sharing that routine with
 * MyAccountGameRefreshListener.
 */
package cn.fendedex.assistant.activity.game;

import android.view.View;

	/**
	 * 点击重新加载数据
	 */
	class MyAccountGameReloadClickListener implements View.OnClickListener {
		
		final MyAccountGameListActivity activity;
		
		MyAccountGameReloadClickListener(MyAccountGameListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The retry click requests the list again.
			activity.loadData();
		}
	}
