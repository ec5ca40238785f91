/*
 * Click handler for the game-coin option of a sell search result. canPublish is fixed at
 * construction: when true it opens GameCoinSoldActivity for the item, otherwise it only shows a
 * toast.
 */
package cn.fendedex.assistant.activity.game;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.coin.GameCoinSoldActivity;
import cn.fendedex.assistant.entity.game.GameListItem;

	/**
	 * 点击游戏币
	 */
	class SearchSellCoinClickListener implements View.OnClickListener {
		
		//activity
		final SearchSellGameActivity activity;
		
		// 是否能发布游戏币
		final boolean canPublish;
		
		//item
		final GameListItem item;
		
		SearchSellCoinClickListener(SearchSellGameActivity activity,
										   boolean canPublish,
										   GameListItem item) {
			this.activity = activity;
			this.canPublish = canPublish;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			if ( canPublish ) {
				Intent intent = new Intent(activity, GameCoinSoldActivity.class);
				// The extras use the keys gameId, gameName, gameImageUrl and index, with index set
				// to 0; the receiving screen must read the same names.
				intent.putExtra("gameId", item.getGameId());
				intent.putExtra("gameName", item.getGameName());
				intent.putExtra("gameImageUrl", item.getImageUrl());
				intent.putExtra("index", 0);
				activity.startActivity(intent);
			} else {
				// The message is two resource strings joined with nothing between them.
				AppHelper.showToast(activity.getString(R.string.no_support_publish)
						+ activity.getString(R.string.youxibi));
			}
		}
	}
