/*
 * Handles a pick from the client picker on an SdcPanel: it stores the picked index, looks up the
 * matching ChannelItem in the panel's channels list and shows the picked name.
 */
package cn.fendedex.assistant.floatview.recharge;

import cn.fendedex.assistant.floatview.ChannelPickerAlert;

class ChannelPickListener2 implements ChannelPickerAlert.OnChannelPickedListener{

    final SdcPanel sdcPanel;
    ChannelPickListener2(SdcPanel sdcPanel) {
        this.sdcPanel = sdcPanel;
    }

    @Override
    public void onChannelPicked(int index, String newValue) {
        sdcPanel.selectedChannelIndex = index;
        sdcPanel.selectedChannel = sdcPanel.channels.get(sdcPanel.selectedChannelIndex);

        sdcPanel.selectChannelView.setText(newValue);
    }
}
