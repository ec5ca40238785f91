/*
 * Serializable wrapper for channel_list. Serializing it needs each ChannelItem to be Serializable
 * too, which it is.
 */
package cn.fendedex.assistant.http.vo.model.game;

import java.io.Serializable;
import java.util.List;

/**
 * 游戏的渠道列表。
 */
public class ChannelListModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ChannelItem> channel_list;

	public List<ChannelItem> getChannel_list() {
		return channel_list;
	}
}
