/*
 * Opens the game info screen for a tapped row in GameListActivity, passing the row's details and
 * the activity's type in a Bundle. Along with the image URL, id and name, it forwards the row's
 * must-select-first flag and its account, channel id, seller uid and channel name under the find_
 * keys.
 */
package cn.fendedex.assistant.activity.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.entity.game.GameListItem;

class GameListItemClickListener implements AdapterView.OnItemClickListener {
    final GameListActivity activity;

    GameListItemClickListener(GameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GameListItem gameListItem = (GameListItem) activity.gameListView.getAdapter().getItem(position);
        if (gameListItem != null) {
            // ITEM and MY_ACCOUNT_ITEM rows open game info; other types and null rows ignore the tap.
            if (gameListItem.type == GameListItem.ITEM || gameListItem.type == GameListItem.MY_ACCOUNT_ITEM) {
                Intent itemIntent = new Intent(activity, GameInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("game_image_url", gameListItem.getImageUrl());
                // "type" carries the activity's list type, not the row's type field.
                bundle.putInt("type", activity.type);
                bundle.putString("gameId", gameListItem.getGameId());
                bundle.putString("gameName", gameListItem.getGameName());
                // These values are put for every opened row, plain ITEM rows included, with
                // whatever the getters return.
                bundle.putBoolean("mustSelectFirst", gameListItem.isMustSelectFirst());
                bundle.putString("find_account", gameListItem.getAccount());
                bundle.putString("find_channel", gameListItem.getChannel_id());
                bundle.putInt("find_seller_uid", gameListItem.getSeller_uid());
                bundle.putString("find_channel_name", gameListItem.getChannel_name());

                itemIntent.putExtras(bundle);
                activity.startActivity(itemIntent);
            }
        }
    }
}
