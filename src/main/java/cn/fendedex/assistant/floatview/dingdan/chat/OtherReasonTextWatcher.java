/*
 * Copies the edit text into the adapter's otherReason after every change; the before and on-change
 * hooks do nothing.
 */
package cn.fendedex.assistant.floatview.dingdan.chat;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed other reason in the adapter's shared vote state.
 */
class OtherReasonTextWatcher implements TextWatcher {
	final ChatMessageAdapter chat;

	OtherReasonTextWatcher(ChatMessageAdapter chat) {
		this.chat = chat;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Stores a String snapshot, since the Editable itself keeps changing with later typing.
		chat.otherReason = s.toString();
	}

}
