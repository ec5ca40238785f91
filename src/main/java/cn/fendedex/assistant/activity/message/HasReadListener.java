/*
 * Mark-as-read button of the selection bar. It gathers the checked messages through
 * getCheckedMessages and passes them together to markAsRead.
 */
package cn.fendedex.assistant.activity.message;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.message.MessageCenterModel;

import java.util.List;

/**
 * 把勾选的消息标记为已读；没有勾选时不发请求
 */
class HasReadListener implements View.OnClickListener {
	final MessageCenterActivity activity;

	HasReadListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		List<MessageCenterModel> messages = activity.getCheckedMessages();
		if (messages.size() > 0) {
			activity.markAsRead(messages);
		}
	}
}
