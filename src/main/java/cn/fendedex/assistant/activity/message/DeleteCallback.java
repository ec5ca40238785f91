/*
 * Handles the reply to a delete request for one fixed batch of messages. On success the batch
 * leaves the shared list and the selection resets. On error the exception message is shown as a
 * toast.
 */
package cn.fendedex.assistant.activity.message;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterModel;

import java.util.List;

/**
 * 删除成功后从列表中移除这些消息并退出选择模式
 */
class DeleteCallback implements HttpCallback {
	final MessageCenterActivity activity;
	final List<MessageCenterModel> messages;

	DeleteCallback(MessageCenterActivity activity, List<MessageCenterModel> messages) {
		this.activity = activity;
		this.messages = messages;
	}

	@Override
	public void onSuccess(int requestCode, Object result, Object... params) throws Exception {
		activity.messageList.removeAll(messages);
		activity.resetSelection();
		// Once the last messages are gone, the "no more" footer is hidden and the empty-state
		// layout is shown in its place.
		if (activity.messageList.isEmpty()) {
			activity.footerView.setVisibility(View.GONE);
			activity.noDataLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onError(int requestCode, Exception e, Object... params) {
		AppHelper.showToast(e.getMessage());
	}

	@Override
	public void onRequestFinished(int requestCode, Object... params) {
		// The loading indicator is dismissed here rather than in onSuccess or onError.
		activity.destroyLoading();
	}
}
