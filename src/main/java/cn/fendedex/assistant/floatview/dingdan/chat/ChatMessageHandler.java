package cn.fendedex.assistant.floatview.dingdan.chat;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Main-thread handler of the chat adapter: redraws the view given in a refresh message.
 */
class ChatMessageHandler extends Handler {
	static final int MSG_REFRESH_VIEW = 1;
	final ChatMessageAdapter chat;

	ChatMessageHandler(ChatMessageAdapter chat) {
		this.chat = chat;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_REFRESH_VIEW:
			((View) msg.obj).invalidate();
			break;
		}
		super.handleMessage(msg);
	}

}
