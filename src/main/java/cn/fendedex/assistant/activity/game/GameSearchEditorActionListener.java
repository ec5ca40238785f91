/*
 * Handles the keyboard search action on the game search box when the box is empty, acting on the
 * GameSearchTextAndUrl shown beside it: a URL wins, then a game id, else its text fills the box.
 */
package cn.fendedex.assistant.activity.game;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.fendedex.assistant.entity.game.GameSearchTextAndUrl;
import cn.fendedex.assistant.util.UrlLauncher;

	/**
	 * 点击搜索键
	 */
	class GameSearchEditorActionListener implements TextView.OnEditorActionListener {
		
		//activity
		final GameSearchActivity activity;
		
		// 搜索框前的文字
		final GameSearchTextAndUrl textAndUrl;
		
		GameSearchEditorActionListener(GameSearchActivity activity,
											  GameSearchTextAndUrl textAndUrl) {
			this.activity = activity;
			this.textAndUrl = textAndUrl;
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Fires on IME_ACTION_SEARCH or on an Enter key-down, and event may be null for IME
			// actions; when the box has text it returns false so the normal handling still runs.
			if ( (actionId == EditorInfo.IME_ACTION_SEARCH
					|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
							&& event.getAction() == KeyEvent.ACTION_DOWN))
					&& TextUtils.isEmpty(activity.keywordEdit.getText().toString()) ) {
				String url = textAndUrl.url;
				String gameId = textAndUrl.gameId;
				// Example: with url empty and gameId set, that game's info opens; with both empty,
				// textAndUrl.text is copied into the box.
				if ( TextUtils.isEmpty(url) ) {
					if ( TextUtils.isEmpty(gameId) ) {
						activity.keywordEdit.setText(textAndUrl.text);
					} else {
						activity.openGameInfo(gameId);
					}
				} else {
					UrlLauncher.openUrlWithTitle(activity, url, textAndUrl.text);
				}
				
				return true;
			}
			return false;
		}
	}
