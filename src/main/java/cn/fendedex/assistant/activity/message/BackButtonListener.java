/*
 * Leaves selection mode. Every message in the activity's list is unchecked first, and only then
 * does the activity reset its selection state, so no check survives.
 */
package cn.fendedex.assistant.activity.message;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.message.MessageCenterModel;

/**
 * 选择栏的返回：退出选择模式
 */
class BackButtonListener implements View.OnClickListener {
	final MessageCenterActivity activity;

	BackButtonListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		for (MessageCenterModel m : activity.messageList) {
			m.setChecked(false);
		}
		activity.resetSelection();
	}
}
