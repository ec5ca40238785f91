/*
 * Merges one page of messages into the activity's shared list: page 1 replaces it and later pages
 * append. A page shorter than pageSize marks the end by showing the footer, which
 * GridRefreshListener checks before paging further. The empty-state layout shows only while the
 * list is empty.
 */
package cn.fendedex.assistant.activity.message;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterListModel;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterModel;

import java.util.List;

/**
 * 消息列表分页结果：第1页替换列表，之后的页追加；不足一页时显示"没有更多"
 */
class MessageListCallback implements HttpCallback {
	final MessageCenterActivity activity;

	MessageListCallback(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int requestCode, Object result, Object... params) throws Exception {
		List<MessageCenterModel> messages = ((MessageCenterListModel) result).getMsg_list();
		if (activity.pageNo == 1) {
			activity.messageList.clear();
		}
		if (messages != null) {
			activity.messageList.addAll(messages);
		}
		// Example: with pageSize 20, a reply of 7 messages shows the footer. If the list is still
		// empty after merging, the footer stays hidden and only the empty-state layout appears.
		if (messages == null || messages.size() < activity.pageSize) {
			activity.footerView.setVisibility(activity.messageList.size() > 0 ? View.VISIBLE : View.GONE);
		} else {
			activity.footerView.setVisibility(View.GONE);
		}
		activity.noDataLayout.setVisibility(activity.messageList.size() > 0 ? View.GONE : View.VISIBLE);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(int requestCode, Exception e, Object... params) {
		// A failed later page is asked for again on the next scroll.
		if (activity.pageNo > 1) {
			activity.pageNo--;
		}
		AppHelper.showToast(e.getMessage());
	}

	@Override
	public void onRequestFinished(int requestCode, Object... params) {
		// Ends the pull-to-refresh animation after every reply.
		activity.refreshGridView.onRefreshComplete();
	}
}
