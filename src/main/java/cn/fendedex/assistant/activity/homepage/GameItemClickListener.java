/*
 * Opens the game detail page for the tapped row of the buy fragment's list, passing the game's
 * image, id and name in a bundle.
 */
package cn.fendedex.assistant.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.entity.game.GameListItem;

// 点击单个游戏
class GameItemClickListener implements AdapterView.OnItemClickListener {
    final HomePageBuyFragment fragment;

    GameItemClickListener(HomePageBuyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GameListItem item = (GameListItem) fragment.listView.getAdapter().getItem(position);
        // A null row, or one with an empty game id, ends the click before the type check, so no
        // page opens with a blank id.
        if (item == null || TextUtils.isEmpty(item.getGameId()))
            return;

        // Only ITEM rows open the game page; other types do nothing on click.
        if (item.type == GameListItem.ITEM) {
            Intent intent = new Intent(fragment.activity, GameInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("game_image_url", item.getImageUrl());
            // The type extra is fixed at 1 for every launch from this list.
            bundle.putInt("type", 1);
            bundle.putString("gameId", item.getGameId());
            bundle.putString("gameName", item.getGameName());
            intent.putExtras(bundle);
            fragment.activity.startActivity(intent);
        }

    }
}
