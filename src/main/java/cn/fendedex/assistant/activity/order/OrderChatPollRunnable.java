/*
 * Polls for unread chat messages of the activity's order and chat type every 5 seconds by
 * rescheduling itself on the activity's handler.
 */
package cn.fendedex.assistant.activity.order;

import cn.fendedex.assistant.http.vo.param.order.OrderInfoRequestParam;
import cn.fendedex.assistant.util.SharedPrefs;

class OrderChatPollRunnable implements Runnable {
	final OrderChatActivity activity;
	OrderChatPollRunnable(OrderChatActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		OrderInfoRequestParam param = new OrderInfoRequestParam();
		param.setType(activity.chatType);
		param.setUid(SharedPrefs.getMemberInfo().getUid());
		param.setOrder_id(activity.orderId);
		activity.requestManager.requestUnreadMsgs(param);
		// The request is always sent; once active is false, this run is the last, because it posts
		// no follow-up.
		if (activity.active) {
			activity.handler.postDelayed(this, 5000);
		}
		
	}

}
