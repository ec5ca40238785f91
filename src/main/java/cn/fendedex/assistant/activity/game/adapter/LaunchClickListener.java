/*
 * Opens the installed game whose package code is on the tapped button's AccountGameModel tag. The
 * cast to Activity holds because AccountGameListAdapter keeps the Activity it was built with as
 * its context.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.app.Activity;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.game.AccountGameModel;
import cn.fendedex.assistant.util.GameInfoUtil;

class LaunchClickListener implements android.view.View.OnClickListener {
    final AccountGameListAdapter adapter;

    LaunchClickListener(AccountGameListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        AccountGameModel account = (AccountGameModel) view.getTag();
        GameInfoUtil.openApp((Activity)adapter.context, account.getPackage_code());//打开app
    }
}
