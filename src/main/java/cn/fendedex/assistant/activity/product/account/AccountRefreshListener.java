/*
 * When the account list is pulled to refresh, builds an AccountApi on the activity, asks it for
 * the account home data, and then turns pulling off on the list.
 */
package cn.fendedex.assistant.activity.product.account;

import cn.fendedex.assistant.http.api.AccountApi;
import cn.fendedex.assistant.widget.MyListView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class AccountRefreshListener implements PullToRefreshBase.OnRefreshListener<MyListView> {
    AccountActivity activity;

    AccountRefreshListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<MyListView> refreshView) {
        AccountApi accountApi = new AccountApi(activity);
        accountApi.requestAccountHome();
        // Turning the mode off after the request starts means the list offers no further pull
        // gesture until its mode is set again.
        activity.pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
    }
};
