/*
 * Runs on a Timer thread and picks the link at broadcastIndex modulo the link count, posting it to
 * the handler so the views change off the timer thread. For example, 3 links and index 4 give link
 * 1.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.os.Message;

import java.util.TimerTask;

class TextLinkTimerTask extends TimerTask {
	final HomepageAdapter2 homePage;

	TextLinkTimerTask(HomepageAdapter2 homepager) {
		this.homePage = homepager;
	}

	@Override
	public void run() {
		if (homePage.broadcastSwitcher.getCurrentView() != null) {
			Message msg = Message.obtain();
			msg.obj = homePage.broadcastLinks.get(homePage.broadcastIndex
					% homePage.broadcastLinks.size());
			homePage.broadcastHandler.sendMessage(msg);
		}
		// The index advances even when no message is sent.
		homePage.broadcastIndex++;
	}
}
