/*
 * Handles the reply to a mark-as-read request for one batch. On success each message gets
 * is_readed 1 and is unchecked, then the selection resets. On error the exception message is shown
 * as a toast.
 */
package cn.fendedex.assistant.activity.message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterModel;

import java.util.List;

/**
 * 标记已读成功后把这些消息画成已读并退出选择模式
 */
class HasReadCallback implements HttpCallback {
	final MessageCenterActivity activity;
	final List<MessageCenterModel> messages;

	HasReadCallback(MessageCenterActivity activity, List<MessageCenterModel> messages) {
		this.activity = activity;
		this.messages = messages;
	}

	@Override
	public void onSuccess(int requestCode, Object result, Object... params) throws Exception {
		for (MessageCenterModel m : messages) {
			m.setIs_readed(1);
			m.setChecked(false);
		}
		// The flags change before resetSelection, so the activity already sees the batch as read
		// and unchecked.
		activity.resetSelection();
	}

	@Override
	public void onError(int requestCode, Exception e, Object... params) {
		AppHelper.showToast(e.getMessage());
	}

	/**
	 * Nothing to clean up here; unlike DeleteCallback, no loading indicator is dismissed.
	 */
	@Override
	public void onRequestFinished(int requestCode, Object... params) {
	}
}
