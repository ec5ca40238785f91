/*
 * Switches the game grid to the category of the checked radio button, storing that category's tag
 * in selectedTag and refilling allGames from allGameModel.
 */
package cn.fendedex.assistant.activity.game;

import android.widget.RadioGroup;

import java.util.Collection;

	class GameSelectCategoryCheckListener implements RadioGroup.OnCheckedChangeListener {
		
		//activity
		final GameSelectActivity activity;
		
		GameSelectCategoryCheckListener(GameSelectActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			//选择热门option
			if(checkedId==GameSelectActivity.HOT_RADIO_ID){
				activity.selectedTag="HOT";
			}else{
				// Every other radio id is used as a character code, so id 65 gives the tag "A".
				activity.selectedTag=String.valueOf((char)checkedId);
			}
			//往all list里面添加游戏item
			if(activity.allGames!=null){
				activity.allGames.clear();
				activity.allGames.addAll((Collection) activity.allGameModel.getGame_list().get(activity.selectedTag));
				activity.allAdapter.notifyDataSetChanged();
			}
		}
	 }
