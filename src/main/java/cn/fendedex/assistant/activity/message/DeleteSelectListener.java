/*
 * Delete button of the selection bar. It collects the checked messages from the activity and hands
 * the whole list to deleteMessages in one call.
 */
package cn.fendedex.assistant.activity.message;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.message.MessageCenterModel;

import java.util.List;

/**
 * 删除勾选的消息；没有勾选时不发请求
 */
class DeleteSelectListener implements View.OnClickListener {
	final MessageCenterActivity activity;

	DeleteSelectListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		List<MessageCenterModel> messages = activity.getCheckedMessages();
		if (messages.size() > 0) {
			activity.deleteMessages(messages);
		}
	}
}
