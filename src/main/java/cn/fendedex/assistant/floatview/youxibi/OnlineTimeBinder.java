/*
 * Writes the time picked in a ChannelPickerAlert into the owning alert's online-time field and
 * ignores the position.
 */
package cn.fendedex.assistant.floatview.youxibi;

import cn.fendedex.assistant.floatview.ChannelPickerAlert;

class OnlineTimeBinder implements ChannelPickerAlert.OnChannelPickedListener {

	final OnlineTimeClickListener parent;

	OnlineTimeBinder(OnlineTimeClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onChannelPicked(int position, String time) {
		parent.alert.onlineTimeEdit.setText(time);
	}

}
