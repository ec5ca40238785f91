/*
 * Opens the game info screen for a tapped search result. When the box has text, that keyword is
 * first added to the history fragment and reported to the log API. The game's image URL, id and
 * name and the activity's gameType go to GameInfoActivity in a Bundle.
 */
package cn.fendedex.assistant.activity.game;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.entity.game.GameListItem;
import cn.fendedex.assistant.http.api.LogApi;
import cn.fendedex.assistant.http.vo.param.push.SearchHistoryLogParam;

class EquipGameSearchItemClickListener implements AdapterView.OnItemClickListener {
    final EquipGameSearchActivity activity;

    EquipGameSearchItemClickListener(EquipGameSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is resolved through whatever adapter the result list currently holds, so
        // position means that adapter's position.
        GameListItem gameListItem = (GameListItem) activity.resultList.getAdapter().getItem(position);
        // Only ITEM rows open game info; other types and null items ignore the tap.
        if (gameListItem != null && gameListItem.type == GameListItem.ITEM) {
            String key = activity.searchEdit.getText().toString();
            // An empty keyword is neither stored nor reported, but the game still opens.
            if (!TextUtils.isEmpty(key)) {
                activity.historyFragment.addKeywordToHistory(key);
                SearchHistoryLogParam historyLog = new SearchHistoryLogParam();
                historyLog.content = key;
                new LogApi(activity).reportSearchSellHistory(historyLog);
            }
            // The extras keys are the names GameInfoActivity looks up; "type" carries
            // activity.gameType, not the row's type.
            Intent itemIntent = new Intent(activity, GameInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("game_image_url", gameListItem.getImageUrl());
            bundle.putInt("type", activity.gameType);
            bundle.putString("gameId", gameListItem.getGameId());
            bundle.putString("gameName", gameListItem.getGameName());
            itemIntent.putExtras(bundle);
            activity.startActivity(itemIntent);
        }

    }
}
