/*
 * Opens the red-packet help page when the popup help text in RedpacketActivity is tapped. The page
 * address is the app web url from SharedPrefs plus public/help_hongbao.html, and the page gets a
 * fixed title.
 */
package cn.fendedex.assistant.activity.redpacket;

import android.view.View;

import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.UrlLauncher;

class RedpacketHelpClickListener implements View.OnClickListener {
	final RedpacketActivity activity;

	RedpacketHelpClickListener(RedpacketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		UrlLauncher.openUrlWithTitle(activity, SharedPrefs.getAppWebUrl()
				+ "public/help_hongbao.html", "什么是红包");
	}
}
