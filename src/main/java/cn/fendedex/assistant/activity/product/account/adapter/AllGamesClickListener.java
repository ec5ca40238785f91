/*
 * Opens the game list screen when the all-games tile of a hot-games row is tapped. It passes the
 * extra "type" 4, records an analytics event and takes its context from the adapter it was built
 * with.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.game.GameListActivity;

class AllGamesClickListener implements View.OnClickListener {

    final HotAccountAdapter adapter;

    AllGamesClickListener(HotAccountAdapter hotAccountAdapter) {
        adapter = hotAccountAdapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, GameListActivity.class);
        intent.putExtra("type", 4);
        adapter.context.startActivity(intent);
        AppHelper.trackEvent("app_zhanghao_allgame");
    }
}
