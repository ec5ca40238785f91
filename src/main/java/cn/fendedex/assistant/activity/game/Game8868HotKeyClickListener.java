/*
 * Opens one hot search keyword on tap: a keyword with a URL opens it titled with the keyword text,
 * else one with a game id goes to that game's info screen; a keyword with neither does nothing.
 */
package cn.fendedex.assistant.activity.game;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.game.HotSearchKey;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UrlLauncher;

class Game8868HotKeyClickListener implements View.OnClickListener {

    final Game8868SearchActivity activity;
    final HotSearchKey hotKey;

    Game8868HotKeyClickListener(Game8868SearchActivity activity, HotSearchKey hotKey) {
        this.activity = activity;
        this.hotKey = hotKey;
    }

    @Override
    public void onClick(View v) {
        if (!StringUtils.isEmpty(hotKey.url)) {
            UrlLauncher.openUrlWithTitle(activity, hotKey.url, hotKey.hot_key);
        } else if (!StringUtils.isEmpty(hotKey.game_id)) {
            activity.toGameInfo(hotKey.game_id, hotKey.game_name);
        }

    }
}
