/*
 * Opens the detail view for the game attached to the tapped view, then records a click event.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.game.GameInfo;

/**
 * 点击游戏
 */
class GameDetailClickListener implements View.OnClickListener {
    final HomepageAdapter2 adapter;

    GameDetailClickListener(HomepageAdapter2 homepageAdapter2) {
        this.adapter = homepageAdapter2;
    }

    @Override
    public void onClick(View view) {
        // The game is stored under the R.id.gameinfo tag key, not the view's plain tag, so it must
        // be set with that key.
        GameInfo gameInfo = (GameInfo)view.getTag(R.id.gameinfo);
        adapter.openGameInfo(gameInfo, 1);

        //统计
       AppHelper.trackEvent("click_gamedetail");
    }
}
