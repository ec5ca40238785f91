package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.game.GameListActivity;

/**
 * The "see more" slot of the games row: opens the full game list with type 4.
 */
class MoreGamesClickListener implements View.OnClickListener {
    final HomeListAdapter adapter;

    MoreGamesClickListener(HomeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, GameListActivity.class);
        intent.putExtra("type", 4);
        adapter.context.startActivity(intent);
        AppHelper.trackEvent("app_zhanghao_allgame");
    }
}
