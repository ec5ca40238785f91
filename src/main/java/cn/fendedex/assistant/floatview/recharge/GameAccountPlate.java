/*
 * Shows the user's game accounts in a pull-to-refresh list and opens an AccountSelectAlert for a
 * tapped, default or sole account. The constructor binds views, wires the item and refresh
 * listeners, reads the cached login account and calls loadAccounts. This plate is the
 * HttpCallback, so every account response lands in onSuccess. accounts and accountNames are shared
 * with AccountItemClickListener and the alerts it opens, and autoLoad lets the default account's
 * alert open by itself at most once per plate.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.adapter.GameRechargeAdapter;
import cn.fendedex.assistant.floatview.base.FvBasePlate;
import cn.fendedex.assistant.http.api.OrderApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.order.GetUserSdScGameInfoModel;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 游戏账号列表板块
 */
public class GameAccountPlate extends FvBasePlate implements View.OnClickListener, HttpCallback {

    private Button changeAccountButton;
    private PullToRefreshListView accountListView;
    private Context context;
    private ListView listView;
    private TextView noDataView;
    private GameRechargeAdapter accountAdapter;
    private String uid;
    private String gameId;
    private String channelId;
    private String defaultAccount;
    /**
     * Cleared by the first automatic open of the defaultAccount alert, so later loads or refreshes
     * never reopen it.
     */
    private boolean autoLoad = true;
    /**
     * Filled in place by onSuccess; the adapter and AccountItemClickListener both read this same
     * list, so row positions stay aligned with it.
     */
    List<GetUserSdScGameInfoModel> accounts = new ArrayList<GetUserSdScGameInfoModel>();
    /**
     * Only non-empty account strings from the last successful load; handed to every
     * AccountSelectAlert.
     */
    List<String> accountNames = new ArrayList<String>();

    public GameAccountPlate(final Context context, String uid,
                            String game_id, String channel_id) {
        super(context);
        this.context = context;
        // Null ids become "" for the fields that loadAccounts and the alerts use.
        this.uid = uid != null ? uid : "";
        this.gameId = game_id != null ? game_id : "";
        this.channelId = channel_id != null ? channel_id : "";
        inflateLayout(R.layout.fv_plate_recharge);

        changeAccountButton = (Button) findViewById(R.id.btn_change_account);
        changeAccountButton.setOnClickListener(this);

        noDataView = (TextView) findViewById(R.id.txt_nodata);

        accountListView = (PullToRefreshListView) findViewById(R.id.lst_game_account);
        listView = accountListView.getRefreshableView();
        // Receives the raw uid argument, not the null-normalized field.
        accountListView.setOnItemClickListener(new AccountItemClickListener(this, context, uid));
        accountListView.setScrollingWhileRefreshingEnabled(true);
        accountListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        accountListView.setOnRefreshListener(new AccountRefreshListener(this, game_id, uid));


        // Uses the raw game and channel ids; a null or "" result means no default alert is opened.
        defaultAccount = GameCache.getLoginAccount(game_id, channel_id);
        loadAccounts();

    }

    private void loadAccounts() {
        // A positive stored uid sends the request; otherwise no request is made and only the
        // default alert may open.
        if (SharedPrefs.getUid() > 0) {
            new OrderApi(this).requestUserScGameInfo(gameId, uid);
        } else {
            accountListView.setEmptyView(noDataView);
            // Same guard as in onSuccess: a non-empty defaultAccount and autoLoad still true.
            if (defaultAccount != null && !defaultAccount.equals("") && autoLoad) {
                autoLoad = false;
                openAlert(new AccountSelectAlert(context, defaultAccount, channelId, gameId, uid, accountNames));
            }
        }
    }


    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int requestId, Object data, Object... args) throws Exception {
        switch (requestId) {

            // 获取用户游戏账号
            case OrderApi.GET_USER_SC_GAME_INFO:
                // Account results arrive under GET_USER_SC_GAME_INFO; other ids are ignored.
                hideLoading();
                // Stops the pull indicator whether the load came from the constructor or from a
                // pull.
                accountListView.onRefreshComplete();
                if (data == null) {
                    accountListView.setEmptyView(noDataView);
                    if (defaultAccount != null && !defaultAccount.equals("") && autoLoad) {
                        autoLoad = false;
                        openAlert(new AccountSelectAlert(context, defaultAccount, channelId, gameId, uid, accountNames));
                    }
                } else {
                    accounts.clear();
                    // data must be a Collection of GetUserSdScGameInfoModel.
                    accounts.addAll((Collection<GetUserSdScGameInfoModel>) data);
                    if (accounts.size() > 0) {
                        // The adapter is created once over the accounts list itself, so later
                        // loads only need clear, addAll and notifyDataSetChanged.
                        if (accountAdapter == null) {
                            accountAdapter = new GameRechargeAdapter(context, accounts);
                            listView.setAdapter(accountAdapter);
                        }
                        // 取出账号列表
                        accountNames.clear();
                        for (GetUserSdScGameInfoModel account : accounts) {
                            if (account.getAccount() != null && !account.getAccount().equals("")) {
                                accountNames.add(account.getAccount());
                            }

                        }
                        accountAdapter.notifyDataSetChanged();

                        // The default account wins once; after that, any load returning exactly
                        // one account opens that account's alert, on refreshes too, since that
                        // branch has no autoLoad guard.
                        if (defaultAccount != null && !defaultAccount.equals("") && autoLoad) {
                            autoLoad = false;
                            openAlert(new AccountSelectAlert(context, defaultAccount, channelId, gameId, uid, accountNames));
                        } else if (accounts.size() == 1) {
                            openAlert(new AccountSelectAlert(context, accounts.get(0).getAccount(), accounts.get(0).getChannel_id(), accounts.get(0).getGame_id(), uid, accountNames));
                        }
                    } else {
                        // accounts is already empty here because of the clear above, so only names
                        // and the adapter need updating.
                        accountNames.clear();
                        if (accountAdapter != null) {
                            accountAdapter.notifyDataSetChanged();
                        }
                        accountListView.setEmptyView(noDataView);
                        if (defaultAccount != null && !defaultAccount.equals("") && autoLoad) {
                            autoLoad = false;
                            openAlert(new AccountSelectAlert(context, defaultAccount, channelId, gameId, uid, accountNames));
                        }
                    }

                }


                break;
        }
    }

    @Override
    public void onError(int requestId, Exception e, Object... args) {
        // Loading and the refresh indicator are reset here as well as in onRequestFinished, so
        // either path leaves the list usable.
        hideLoading();
        accountListView.onRefreshComplete();
        AppHelper.showToast(e.getMessage());
    }

    @Override
    public void onRequestFinished(int requestId, Object... args) {
        hideLoading();
        accountListView.onRefreshComplete();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //切换账号
            case R.id.btn_change_account:

                // An empty account string is passed, unlike the automatic opens, which pass
                // defaultAccount or a listed account.
                openAlert(new AccountSelectAlert(context, "", channelId, gameId, uid, accountNames));

                break;
            default:
                break;
        }

    }

}
