package cn.fendedex.assistant.floatview.dingdan.chat;

import android.view.View;

/**
 * Tapping the failed-send icon of a sent row resends that message through the listener, which
 * marks the row as sending.
 */
class StatusClickListener implements View.OnClickListener {
	final ChatMessageAdapter chat;
	final ChatMessageAdapter.ViewHolder holder;
	final int position;

	StatusClickListener(ChatMessageAdapter chat, ChatMessageAdapter.ViewHolder holder, int position) {
		this.chat = chat;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (chat.reasonListener != null) {
			chat.reasonListener.onReasonSelected(position, chat.getMessage(position).getMsg());
		}
	}

}
