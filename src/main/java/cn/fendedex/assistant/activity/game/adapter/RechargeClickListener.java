/*
 * Opens GameInfoActivity with type 8 for the account row's game, passing its id, name and login
 * account from the tapped button's AccountGameModel tag. The channel extra comes from the app
 * config's sdk_channel_id at tap time, not from the row.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.http.vo.model.game.AccountGameModel;
import cn.fendedex.assistant.util.SharedPrefs;

class RechargeClickListener implements View.OnClickListener {
    final AccountGameListAdapter adapter;

    RechargeClickListener(AccountGameListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        AccountGameModel account = (AccountGameModel) view.getTag();

        Intent intent = new Intent(adapter.context, GameInfoActivity.class);
        intent.putExtra("type", 8);
        intent.putExtra("gameId", account.getGame_id());//游戏id
        intent.putExtra("gameName", account.getGame_name());//游戏名称
        intent.putExtra("find_account", account.getAccount());//游戏登录帐号
        intent.putExtra("find_channel", SharedPrefs.getAppConfig().sdk_channel_id);
        adapter.context.startActivity(intent);
    }
}
