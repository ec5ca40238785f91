/*
 * Serializable id and name pair with getters only. This lets it travel inside the Serializable
 * ChannelListModel.
 */
package cn.fendedex.assistant.http.vo.model.game;

import java.io.Serializable;

/**
 * 游戏的一个渠道(客户端)。
 */
public class ChannelItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String channel_id;
	private String channel_name;

	public String getChannel_id() {
		return channel_id;
	}

	public String getChannel_name() {
		return channel_name;
	}
}
