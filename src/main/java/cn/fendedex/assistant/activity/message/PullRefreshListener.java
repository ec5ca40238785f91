/*
 * Drives paging from pull gestures. Pulling down restarts at page 1 and pulling up moves pageNo
 * forward; pageNo is always changed before loadMessages is called.
 */
package cn.fendedex.assistant.activity.message;

import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉从第一页重新加载，上拉加载下一页
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> {
	final MessageCenterActivity activity;

	PullRefreshListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		// MessageListCallback clears the list when pageNo is 1.
		activity.pageNo = 1;
		activity.loadMessages();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		// No footer check is made here, unlike in GridRefreshListener.
		activity.pageNo++;
		activity.loadMessages();
	}
}
