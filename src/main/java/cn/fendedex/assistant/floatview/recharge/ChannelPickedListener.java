/*
 * Copies a choice made in ChannelPickerAlert back into AccountSelectAlert: the picked index
 * selects an entry of the alert's channels, whose id and name become current and whose name is
 * displayed.
 */
package cn.fendedex.assistant.floatview.recharge;

import cn.fendedex.assistant.floatview.ChannelPickerAlert;

class ChannelPickedListener implements ChannelPickerAlert.OnChannelPickedListener {
  final AccountSelectAlert alert;

  ChannelPickedListener(
      AccountSelectAlert alert) {
    this.alert = alert;
  }

  @Override
  public void onChannelPicked(int index, String channelName) {
    alert.channelIndex =
        index;
    alert.channelId =
        alert.channels.get(alert.channelIndex).getChannel_id();
    alert.channelName =
        alert.channels.get(alert.channelIndex).getChannel_name();
    alert.channelNameView.
        setText(alert.channelName);
  }

}
