/*
 * Submits a vote row's choice and evaluation to the host listener, first checking the free-text
 * reason when it applies.
 */
package cn.fendedex.assistant.floatview.dingdan.chat;

import android.text.TextUtils;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

class SubmitClickListener implements View.OnClickListener {
	final ChatMessageAdapter chat;
	final ChatMessageAdapter.ViewHolder holder;
	final int position;

	/**
	 * The position is captured at bind time, and getView replaces this listener on every bind so
	 * the value stays current.
	 */
	SubmitClickListener(ChatMessageAdapter chat, ChatMessageAdapter.ViewHolder holder, int positon) {
		this.chat = chat;
		this.holder = holder;
		this.position = positon;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, the click does nothing.
		if (chat.listener != null) {
			if (holder.voteOptionsLayout.getVisibility() == View.VISIBLE) {
				// Negative vote with "other" selected: empty text shows a toast and sends nothing,
				// otherwise the typed text replaces the reason name as the evaluation.
				if (holder.otherReasonEdit.getVisibility() == View.VISIBLE) {
					if (TextUtils.isEmpty(chat.otherReason)) {
						AppHelper.showToast(R.string.please_input_chapingyuanyin);
						return;
					} else {
						chat.evaluation = chat.otherReason;
					}
				}
			}

			chat.listener.onVoteSubmitted(position, chat.voteChoice,
					chat.evaluation);
		}
	}

}
