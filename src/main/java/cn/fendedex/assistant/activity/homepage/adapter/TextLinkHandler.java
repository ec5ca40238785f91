/*
 * Receives a text link in each message, advances the broadcast switcher to its next view, then has
 * the adapter show that link. It pairs with TextLinkTimerTask, which posts the messages from the
 * timer thread.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel;

class TextLinkHandler extends Handler {
	final HomepageAdapter2 homePage;

	TextLinkHandler(HomepageAdapter2 homepager) {
		this.homePage = homepager;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The switch comes before showing the link.
		homePage.broadcastSwitcher.showNext();
		homePage.showBroadcastLink((TextLinkByTagModel.TextLink) msg.obj);
	}
}
