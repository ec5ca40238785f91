/*
 * Each instance is bound to one text link. A click opens its URL through UrlLauncher with the
 * link's title, share description and share logo, tagged with the source textlink_homepage. A null
 * or empty URL makes the click do nothing, because TextUtils.isEmpty treats both as empty.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel;
import cn.fendedex.assistant.util.UrlLauncher;

class TextLinkClickListener implements View.OnClickListener {
	final HomepageAdapter2 homePage;
	final TextLinkByTagModel.TextLink textLink;

	TextLinkClickListener(HomepageAdapter2 homePage, TextLinkByTagModel.TextLink textLink) {
		this.homePage = homePage;
		this.textLink = textLink;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(textLink.url)) {
			UrlLauncher.openUrlWithShare((Activity) homePage.context,
					"textlink_homepage", textLink.url,
					textLink.title, textLink.share_desc,
					textLink.share_logo);
		}
	}
}
