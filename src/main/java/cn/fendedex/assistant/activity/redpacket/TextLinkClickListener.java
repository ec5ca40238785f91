/*
 * Opens a text-link banner's target from RedpacketActivity through UrlLauncher.openUrlWithShare.
 * It passes the link's url and title together with its share description and logo, plus a fixed
 * string key for the envelope list.
 */
package cn.fendedex.assistant.activity.redpacket;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel;
import cn.fendedex.assistant.util.UrlLauncher;

class TextLinkClickListener implements View.OnClickListener {
	final RedpacketActivity activity;
    final TextLinkByTagModel.TextLink link;

	TextLinkClickListener(RedpacketActivity activity,TextLinkByTagModel.TextLink link) {
		this.activity = activity;
        this.link = link;
	}

	@Override
	public void onClick(View view) {
        UrlLauncher.openUrlWithShare(activity, "textlink_envelop_list",
                link.url, link.title, link.share_desc,
                link.share_logo);
	}
}
