package cn.fendedex.assistant.floatview.youxibi;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.http.vo.model.game.ChannelItem;

/**
 * Sends the picked channel as message 2 with obj {channel_id, channel_name} to the handler given
 * to GameChannelAlert, then closes the alert.
 */
class ChannelItemClickListener implements AdapterView.OnItemClickListener {
	final GameChannelAlert owner;

	ChannelItemClickListener(GameChannelAlert owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ChannelItem channel = owner.channels.get(position);
		Message msg = Message.obtain();
		msg.what = 2;
		msg.obj = new String[]{channel.getChannel_id(), channel.getChannel_name()};
		owner.handler.sendMessage(msg);
		owner.close();
	}
}
