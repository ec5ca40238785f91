/*
 * Marks that the other-reason edit was touched so the next rebind gives it focus again.
 */
package cn.fendedex.assistant.floatview.dingdan.chat;

import android.view.MotionEvent;
import android.view.View;

class ReasonEditTouchListener implements View.OnTouchListener {
	final ChatMessageAdapter chat;

	ReasonEditTouchListener(ChatMessageAdapter chat) {
		this.chat = chat;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		chat.editTouched = true;
		// Returning false lets the EditText still handle the touch normally.
		return false;
	}

}
