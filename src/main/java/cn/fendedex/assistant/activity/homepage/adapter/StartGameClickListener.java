/*
 * Launches the installed game whose GameInfo is the tapped view's plain tag, using its package
 * name, then records a start-game click event.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.app.Activity;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.entity.game.GameInfo;
import cn.fendedex.assistant.util.GameInfoUtil;

class StartGameClickListener implements View.OnClickListener {
    final HomepageAdapter2 adapter;

    StartGameClickListener(HomepageAdapter2 homepageAdapter2) {
        this.adapter = homepageAdapter2;
    }

    @Override
    public void onClick(View view) {
        GameInfo gameInfo = (GameInfo)view.getTag();
        // The adapter's context is cast to Activity, so the adapter must have been built with an
        // Activity.
        GameInfoUtil.openApp((Activity)adapter.context, gameInfo.getPackageName());
        //统计
        AppHelper.trackEvent("click_startgame_button");
    }
}
