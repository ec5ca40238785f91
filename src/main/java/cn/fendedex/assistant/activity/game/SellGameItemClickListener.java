/*
 * Handles a tap on a game row in SearchSellGameActivity: when publishing is allowed for that row,
 * it opens SelectProductSubTypeActivity with the game's id and name, and otherwise it shows a
 * toast built from two string resources. The showPublish flag and the item are fixed when the
 * listener is made, so a change needs a new listener.
 */
package cn.fendedex.assistant.activity.game;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.account.SelectProductSubTypeActivity;
import cn.fendedex.assistant.entity.game.GameListItem;

class SellGameItemClickListener implements View.OnClickListener {
    final SearchSellGameActivity searchActivity;
    final boolean showPublish;
    final GameListItem gameItem;

    SellGameItemClickListener(SearchSellGameActivity activity, boolean showPublish, GameListItem item) {
        this.searchActivity = activity;
        this.showPublish = showPublish;
        this.gameItem = item;
    }

    @Override
    public void onClick(View v) {
        if (showPublish) {
            Intent selectIntent = new Intent(searchActivity, SelectProductSubTypeActivity.class);
            selectIntent.putExtra("game_id", gameItem.getGameId());
            selectIntent.putExtra("game_name", gameItem.getGameName());
            searchActivity.startActivity(selectIntent);
        } else {
            // The two strings are joined with nothing in between.
            AppHelper.showToast(searchActivity.getString(R.string.no_support_publish) + searchActivity.getString(R.string.account));
        }
    }
}
