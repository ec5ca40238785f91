/*
 * Opens GameInfoActivity for a tapped search result. Before the activity is started, a non-empty
 * keyword is saved to the history fragment and reported through LogApi, so the keyword is recorded
 * each time a result is opened.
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

	class GameSearchItemClickListener implements AdapterView.OnItemClickListener {
		
		final GameSearchActivity activity;
		
		GameSearchItemClickListener(GameSearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The row is read from the list's own adapter at the clicked position, so it matches
			// the row that was shown.
			GameListItem item = (GameListItem) activity.listView.getAdapter().getItem(position);
			// Only ITEM rows open a game; null and other types are ignored.
			if( item == null || item.type != GameListItem.ITEM ) return;
			
			String keywords = activity.keywordEdit.getText().toString();
		    if( !TextUtils.isEmpty(keywords) ) {
		    	activity.historyFragment.recordKeyword(keywords);
		    	
				SearchHistoryLogParam param = new SearchHistoryLogParam();
				param.content = keywords;
				new LogApi(activity).reportSearchHistory(param);
		    }
		    
		    Intent intent = new Intent(activity, GameInfoActivity.class);
		    Bundle bundle = new Bundle();
		    // The extras carry the row's image, id, name, account, channel and seller fields, plus
		    // the activity's searchType under the key type; the keys are plain strings and must
		    // match the names the receiving activity looks up.
		    bundle.putString("game_image_url", item.getImageUrl());
		    bundle.putInt("type", activity.searchType);
		    bundle.putString("gameId", item.getGameId());
		    bundle.putString("gameName", item.getGameName());
		    bundle.putString("find_account", item.getAccount());
		    bundle.putString("find_channel", item.getChannel_id());
		    bundle.putInt("find_seller_uid", item.getSeller_uid());
		    bundle.putString("find_channel_name", item.getChannel_name());
		    intent.putExtras(bundle);
		    activity.startActivity(intent);
		}
	}
