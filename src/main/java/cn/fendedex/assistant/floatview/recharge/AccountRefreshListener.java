package cn.fendedex.assistant.floatview.recharge;

import android.widget.ListView;

import cn.fendedex.assistant.http.api.OrderApi;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class AccountRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final GameAccountPlate parent;
    final String gameId;
    final String userId;

    AccountRefreshListener(GameAccountPlate parent, String gameId, String userId) {
        this.parent = parent;
        this.gameId = gameId;
        this.userId = userId;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-to-refresh requests without loadAccounts' login check. The parent is the callback,
        // so results reach its onSuccess with the raw constructor ids.
        new OrderApi(parent).requestUserScGameInfo(gameId, userId);
    }
}
