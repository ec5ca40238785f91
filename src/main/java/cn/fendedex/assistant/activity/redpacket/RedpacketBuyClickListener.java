/*
 * Handles the detail screen's buy button using the four view tags set in
 * RedpacketDetailActivity.bindBuyButton. A non-empty url is opened through UrlLauncher, with the
 * url also used as the title. Otherwise the game id, mapped type and game name go to
 * openProductPage.
 */
package cn.fendedex.assistant.activity.redpacket;

import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UrlLauncher;

class RedpacketBuyClickListener implements View.OnClickListener {
	final RedpacketDetailActivity activity;

	RedpacketBuyClickListener(RedpacketDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String gameId = (String) view.getTag(R.id.view_tag_first);
		int type = (Integer) view.getTag(R.id.view_tag_second);
		String gameName = (String) view.getTag(R.id.view_tag_third);
		String url = (String) view.getTag(R.id.view_tag_fourth);
		if (StringUtils.isNotEmpty(url)) {
			UrlLauncher.openUrlWithTitle(activity, url, url);
		} else {
			activity.openProductPage(gameId, type, gameName);
		}
	}
}
