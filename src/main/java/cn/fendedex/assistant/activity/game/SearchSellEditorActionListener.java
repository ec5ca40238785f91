/*
 * On the sell search box, turns the keyboard search action on an empty box into an action on
 * GameSearchTextAndUrl: its URL opens with its text as the title, or, when there is no URL, its
 * text is put in the box.
 */
package cn.fendedex.assistant.activity.game;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.fendedex.assistant.entity.game.GameSearchTextAndUrl;
import cn.fendedex.assistant.util.UrlLauncher;

	/**
	 * 点击键盘搜索键
	 */
	class SearchSellEditorActionListener implements TextView.OnEditorActionListener {
		
		//activity
		final SearchSellGameActivity activity;
		
		// 搜索框前的文字
		final GameSearchTextAndUrl textAndUrl;
		
		SearchSellEditorActionListener(SearchSellGameActivity activity,
											  GameSearchTextAndUrl textAndUrl) {
			this.activity = activity;
			this.textAndUrl = textAndUrl;
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Accepts IME_ACTION_SEARCH or an Enter key-down; event can be null for IME actions,
			// hence the null check. Returning true consumes the action.
			if ( (actionId == EditorInfo.IME_ACTION_SEARCH
					|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
							&& event.getAction() == KeyEvent.ACTION_DOWN))
					&& TextUtils.isEmpty(activity.keywordEdit.getText().toString()) ) {
				String url = textAndUrl.url;
				if ( TextUtils.isEmpty(url) ) {
					activity.keywordEdit.setText(textAndUrl.text);
				} else {
					UrlLauncher.openUrlWithTitle(activity, url, textAndUrl.text);
				}
				return true;
			}
			return false;
		}
	}
