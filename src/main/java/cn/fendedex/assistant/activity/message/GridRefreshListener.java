/*
 * Loads the next page when the grid's last item scrolls into view. The visible footer, which
 * MessageListCallback shows after a short page, acts as the end-of-data flag here.
 */
package cn.fendedex.assistant.activity.message;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

import android.view.View;

/**
 * 滚到最后一条时加载下一页；显示"没有更多"时不再请求
 */
class GridRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final MessageCenterActivity activity;

	GridRefreshListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		if (activity.footerView.getVisibility() == View.VISIBLE) {
			return;
		}
		activity.pageNo++;
		activity.loadMessages();
	}
}
