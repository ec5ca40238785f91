/*
 * Handles taps on the publishable game list: with a valid token, a blacklisted member gets a toast
 * and anyone else gets the publish-type dialog for the tapped game.
 */
package cn.fendedex.assistant.activity.homepage;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.SharedPrefs;

/**
 * 点击游戏 黑名单用户禁止发布
 * 
 */
class PublishGameClickListener implements OnItemClickListener {
	final HomePageSellFragment fragment;

	PublishGameClickListener(HomePageSellFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long _id) {
		// Does nothing when isTokenValid() fails.
		if (AppHelper.isTokenValid()) {
			if (SharedPrefs.getMemberInfo().is_black_list_user()) {
				AppHelper.showToast(R.string.disable_publish);
			} else {
				// position indexes fragment.gameList directly, so that list must hold the
				// adapter's rows in the same order.
				fragment.showPublishTypeDialog(fragment.gameList.get(position));
			}
		}
	}
}
