/*
 * Feeds both pull directions of RechargeDcFragment's list into requestProducts. Only a pull down
 * resets pageNo to 1 first.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.widget.ListView;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class RechargeDcRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
    final RechargeDcFragment fragment;
    
    RechargeDcRefreshListener(final RechargeDcFragment fragment) {
        this.fragment = fragment;
    }
    
    // pulled from the start: reload from the first page
    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
        this.fragment.pageNo = 1;
        this.fragment.requestProducts();
    }
    
    /**
     * A pull up keeps the current pageNo, so requestProducts works from whatever page value the
     * fragment holds at that moment.
     */
    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
        this.fragment.requestProducts();
    }
}
