/*
 * Stores the picked channel's index and ChannelItem on the owning ProductBuyAlert and shows its
 * name; the index must be valid for channelList.
 */
package cn.fendedex.assistant.floatview.recharge;

import cn.fendedex.assistant.floatview.ChannelPickerAlert;

class ChannelPickListener implements ChannelPickerAlert.OnChannelPickedListener {
	final ProductBuyAlert owner;

	ChannelPickListener(ProductBuyAlert owner) {
		this.owner = owner;
	}

	@Override
	public void onChannelPicked(int index, String value) {
		owner.channelIndex = index;
		
		// 选择渠道
		owner.selectedChannel = owner.channelList.get(owner.channelIndex);
		owner.selChannelView.setText(value);
		
	}
}
