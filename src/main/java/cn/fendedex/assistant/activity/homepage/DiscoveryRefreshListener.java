/*
 * Pull-to-refresh listener for a MyListView. Each pull calls onRefresh, which builds a new AppApi
 * bound to the held DiscoveryFragment and requests the discover page, so the response is delivered
 * to that fragment.
 */
package cn.fendedex.assistant.activity.homepage;

import cn.fendedex.assistant.http.api.AppApi;
import cn.fendedex.assistant.widget.MyListView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class DiscoveryRefreshListener implements PullToRefreshBase.OnRefreshListener<MyListView> {
    final DiscoveryFragment fragment;

    DiscoveryRefreshListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<MyListView> refreshView) {
        AppApi api = new AppApi(fragment);
        api.requestDiscoverPage();
    }
}
