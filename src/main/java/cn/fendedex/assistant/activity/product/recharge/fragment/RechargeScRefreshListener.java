/*
 * Feeds both pull directions of RechargeScFragment's list into requestProductList. Only a pull
 * down resets pageNo to 1 first.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.widget.ListView;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class RechargeScRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
    final RechargeScFragment fragment;
    
    RechargeScRefreshListener(final RechargeScFragment fragment) {
        this.fragment = fragment;
    }
    
    // pulled from the start: reload from the first page
    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
        this.fragment.pageNo = 1;
        this.fragment.requestProductList();
    }
    
    /**
     * A pull up keeps the current pageNo, so requestProductList works from whatever page value the
     * fragment holds at that moment.
     */
    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
        this.fragment.requestProductList();
    }
}
