package cn.fendedex.assistant.activity.homepage.adapter;

import android.view.View;

import cn.fendedex.assistant.entity.game.Game;

/**
 * A game slot of the games row: the slot's tag holds the game, whose detail opens on the account
 * tab (type 4, as the "see more" slot uses).
 */
class HotGameClickListener implements View.OnClickListener {
    final HomeListAdapter adapter;

    HotGameClickListener(HomeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openGameInfo((Game) view.getTag(), 4);
    }
}
