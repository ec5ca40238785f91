/*
 * Pull-to-refresh handler for the homepage list: marks the fragment as loaded, reloads the
 * homepage and records a refresh event.
 */
package cn.fendedex.assistant.activity.homepage;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.widget.MyListView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

//首页下拉刷新监听
class RefreshListener 
		implements PullToRefreshBase.OnRefreshListener<MyListView> {

	final NewMyGameFragment fragment;

	RefreshListener(NewMyGameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<MyListView> refreshView) {
		// The flag is set first, so loadHomepage already sees it.
		fragment.loaded = true;
		fragment.loadHomepage();
		AppHelper.trackEvent("homepage_refresh");
	}
}
