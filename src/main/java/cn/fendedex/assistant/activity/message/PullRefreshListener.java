package cn.fendedex.assistant.activity.message;

import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉从第一页重新加载，上拉加载下一页
 */
class PullRefreshListener implements PullToRefreshBase.f<GridViewWithHeaderAndFooter> {
	final MessageCenterActivity activity;

	PullRefreshListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		// MessageListCallback clears the list when pageNo is 1.
		activity.pageNo = 1;
		activity.loadMessages();
	}

	@Override
	public void b(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		activity.pageNo++;
		activity.loadMessages();
	}
}
