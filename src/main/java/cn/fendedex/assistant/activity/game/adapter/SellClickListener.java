/*
 * Opens SelectProductSubTypeActivity with the game name and id from the tapped button's
 * AccountGameModel tag. The tap does nothing unless AppHelper.isTokenValid() returns true.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.publish.account.SelectProductSubTypeActivity;
import cn.fendedex.assistant.http.vo.model.game.AccountGameModel;

class SellClickListener implements android.view.View.OnClickListener {
    final AccountGameListAdapter adapter;

    SellClickListener(AccountGameListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        if(AppHelper.isTokenValid()){//判断是否登录
            AccountGameModel account = (AccountGameModel) view.getTag();
            Intent intent = new Intent(adapter.context, SelectProductSubTypeActivity.class);
            intent.putExtra("game_name", account.getGame_name());//游戏名称
            intent.putExtra("game_id", account.getGame_id());//游戏id
            adapter.context.startActivity(intent);
        }
    }
}
