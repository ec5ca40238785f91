/*
 * Routes both pull directions on EquipmentFragment's product list to requestProductList, differing
 * only in the start position used.
 */
package cn.fendedex.assistant.activity.product.equipment;

import android.widget.ListView;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final EquipmentFragment fragment;

    ListRefreshListener(EquipmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Setting startNo to 1 first makes the request begin at the first item, while a pull from
        // the end keeps startNo unchanged.
        fragment.startNo = 1;
        fragment.requestProductList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.requestProductList();
    }
}
