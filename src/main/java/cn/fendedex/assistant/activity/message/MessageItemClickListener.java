/*
 * Opens a tapped message. It first sends a mark-as-read request for that one message, then picks a
 * destination from the suffix of the message type. The message content is passed as a URL or an
 * order id, or the whole message goes to the detail screen.
 */
package cn.fendedex.assistant.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.order.OrderDetailActivity;
import cn.fendedex.assistant.activity.redpacket.InvitationFriendActiviy;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterModel;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.UrlLauncher;

import java.util.ArrayList;
import java.util.List;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final MessageCenterActivity activity;

	MessageItemClickListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 点击一条消息就设置为1
		final MessageCenterModel model = activity.messageList.get(position);
		List<MessageCenterModel> list = new ArrayList<MessageCenterModel>();
		list.add(model);
		// The read request goes out before navigation and is not waited on, so the next screen
		// opens whatever its reply.
		activity.markAsRead(list);

		// 消息类型,如果是url跳转到网页
		if (model.getType().endsWith("url")) {
			// The suffix checks run in order, so a type ending in url wins; a type matching none
			// of the three falls through to the detail screen.
			UrlLauncher.openUrlWithTitle(activity, activity.messageList.get(position).getContent(), activity.getString(R.string.message_detail));
		} else if (activity.messageList.get(position).getType().endsWith("order")) {
			// 跳转到订单详情
			Bundle bundle = new Bundle();
			// For order messages the content field holds the order id.
			bundle.putString("order_id", activity.messageList.get(position).getContent());
			CommonUtils.startActivityClearTopWithBundle(activity, OrderDetailActivity.class, bundle);
		} else if (activity.messageList.get(position).getType().endsWith("envelope")) {
			// 跳转到邀请好友
			CommonUtils.startActivityClearTopWithBundle(activity, InvitationFriendActiviy.class, null);
		} else {
			// 跳转到消息详情
			Bundle bundle = new Bundle();
			bundle.putSerializable("model", activity.messageList.get(position));
			CommonUtils.startActivityClearTopWithBundle(activity, MessageCenterDetailActivity.class, bundle);
		}
	}
}
