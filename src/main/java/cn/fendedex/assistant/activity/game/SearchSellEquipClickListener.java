/*
 * Click handler for the equipment option of a sell search result. With canPublish true and
 * AppHelper.isTokenValid() true it opens EquipPublishActivity; with canPublish false it shows a
 * toast.
 */
package cn.fendedex.assistant.activity.game;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.equip.EquipPublishActivity;
import cn.fendedex.assistant.entity.game.GameListItem;

	/**
	 * 点击装备
	 */
	class SearchSellEquipClickListener implements View.OnClickListener {
		
		//activity
		final SearchSellGameActivity activity;
		
		// 是否能发布装备
		final boolean canPublish;
		
		// item
		final GameListItem item;
		
		SearchSellEquipClickListener(SearchSellGameActivity activity,
											boolean canPublish,
											GameListItem item) {
			this.activity = activity;
			this.canPublish = canPublish;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			if ( canPublish ) {
				// When the token check returns false, nothing further happens in this method.
				if ( AppHelper.isTokenValid() ) {
					Intent intent = new Intent(activity, EquipPublishActivity.class);
					// The keys here are game_id and game_name, unlike the camelCase keys used by
					// the coin listener.
					intent.putExtra("game_id", item.getGameId());
					intent.putExtra("game_name", item.getGameName());
					activity.startActivity(intent);
				}
			} else {
				AppHelper.showToast(activity.getString(R.string.no_support_publish)
						+ activity.getString(R.string.zhuangbeidaoju));
			}
		}
	}
