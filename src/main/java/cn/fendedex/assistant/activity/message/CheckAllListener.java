/*
 * Applies the select-all box to each message in the activity's list, then refreshes the adapter so
 * each row's check box redraws with the new state. An empty list only triggers the refresh.
 */
package cn.fendedex.assistant.activity.message;

import android.widget.CompoundButton;

import cn.fendedex.assistant.http.vo.model.message.MessageCenterModel;

/**
 * 全选框：把每条消息设为同一勾选状态
 */
class CheckAllListener implements CompoundButton.OnCheckedChangeListener {
	final MessageCenterActivity activity;

	CheckAllListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		for (MessageCenterModel m : activity.messageList) {
			m.setChecked(isChecked);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
