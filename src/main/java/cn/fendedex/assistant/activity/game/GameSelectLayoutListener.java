/*
 * Finishes setting up GameSelectActivity after its first layout: sizes the placeholder to the
 * sticky header, builds the all-games grid from the HOT category, then posts a scroll back to the
 * top.
 */
package cn.fendedex.assistant.activity.game;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.Collection;

	class GameSelectLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		
		final GameSelectActivity activity;
		
		GameSelectLayoutListener(GameSelectActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onGlobalLayout() {
			// Unregistering first makes this run only once; the sticky header's measured height is
			// only known after a layout pass, which is why this code waits for one.
			activity.stickyLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			activity.placeholderView.setLayoutParams(new LinearLayout.LayoutParams(
	                ViewGroup.LayoutParams.MATCH_PARENT, activity.stickyLayout.getMeasuredHeight()));
			
			activity.allGames = new ArrayList<Game>();
			activity.allGames.addAll((Collection) activity.allGameModel.getGame_list().get("HOT"));
			activity.allGridView= (NoScrollGridView)activity.findViewById(R.id.game_gridview);
			// GameAdapter is an inner class of the activity, hence the activity.new syntax.
			activity.allAdapter = activity.new GameAdapter(activity, activity.allGames);
			activity.allGridView.setAdapter(activity.allAdapter);
			activity.allGridView.setOnItemClickListener(new GameSelectGridItemClickListener(this));
			
			// 滚动回顶部
			activity.scrollView.post(new GameSelectScrollResetRunnable(this));
		}
	}
