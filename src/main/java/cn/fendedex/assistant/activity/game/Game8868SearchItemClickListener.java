/*
 * Opens the game info screen for a tapped search result, taking the game at that position from
 * searchAdapter and passing its id and name to toGameInfo.
 */
package cn.fendedex.assistant.activity.game;

import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.http.vo.model.game.SearchGame;

class Game8868SearchItemClickListener implements AdapterView.OnItemClickListener {
    final Game8868SearchActivity activity;

    Game8868SearchItemClickListener(Game8868SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchGame game = activity.searchAdapter.getGame(position);
        activity.toGameInfo(game.game_id, game.game_name);
    }
}
