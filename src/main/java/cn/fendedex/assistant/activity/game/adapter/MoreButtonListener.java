/*
 * Forwards a tap on the more row to the MoreListener the GameListAdapter was built with.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.view.View;

class MoreButtonListener implements View.OnClickListener {
    final GameListAdapter adapter;

    MoreButtonListener(GameListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        adapter.moreListener.onMoreClick();
    }
}
