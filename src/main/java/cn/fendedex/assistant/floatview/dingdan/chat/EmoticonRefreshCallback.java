package cn.fendedex.assistant.floatview.dingdan.chat;

import android.widget.TextView;

import cn.fendedex.assistant.widget.emoticon.EmoticonDrawable;

/**
 * Asks the adapter's handler to redraw the text view holding an animated emoticon.
 */
class EmoticonRefreshCallback implements EmoticonDrawable.UpdateListener {
	final ChatMessageAdapter chat;
	final TextView view;

	EmoticonRefreshCallback(ChatMessageAdapter chat, TextView view) {
		this.chat = chat;
		this.view = view;
	}

	@Override
	public void update() {
		chat.handler.obtainMessage(ChatMessageHandler.MSG_REFRESH_VIEW, view).sendToTarget();
	}

}
