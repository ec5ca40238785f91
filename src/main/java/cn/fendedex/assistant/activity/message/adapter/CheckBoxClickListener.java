/*
 * Copies a row check box's state onto the message bound to that row. The box toggles itself before
 * onClick fires, so isChecked already gives the new state.
 */
package cn.fendedex.assistant.activity.message.adapter;

import android.view.View;
import android.widget.CheckBox;

import cn.fendedex.assistant.http.vo.model.message.MessageCenterModel;

/**
 * 行内勾选框：把勾选状态记到这一行的消息上
 */
class CheckBoxClickListener implements View.OnClickListener {
	final MessageCenterAdapter adapter;
	final MessageCenterModel model;
	final CheckBox checkBox;

	CheckBoxClickListener(MessageCenterAdapter adapter, MessageCenterModel model, CheckBox checkBox) {
		this.adapter = adapter;
		this.model = model;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		model.setChecked(checkBox.isChecked());
	}
}
