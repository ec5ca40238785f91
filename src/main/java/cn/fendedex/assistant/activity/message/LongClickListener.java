/*
 * Enters selection mode on a long press: the pressed message is checked, the adapter switches to
 * select mode, and the selection bar appears. Returning true consumes the press, so no normal item
 * click follows.
 */
package cn.fendedex.assistant.activity.message;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长按进入选择模式，并勾选按住的那条消息
 */
class LongClickListener implements AdapterView.OnItemLongClickListener {
	final MessageCenterActivity activity;

	LongClickListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		activity.messageList.get(position).setChecked(true);
		activity.adapter.setSelectMode(true);
		activity.selectLayout.setVisibility(View.VISIBLE);
		return true;
	}
}
