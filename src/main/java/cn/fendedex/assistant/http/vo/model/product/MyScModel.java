/*
 * Read-only record of one account. It holds the game id, name and icon, the channel and server
 * names, and the account string, all as strings with getters only.
 */
package cn.fendedex.assistant.http.vo.model.product;

/**
 * 我的首充号。
 */
public class MyScModel {

	private String game_id;
	private String game_name;
	private String game_icon;
	private String channel_name;
	private String server_name;
	private String account;

	public String getGame_id() {
		return game_id;
	}

	public String getGame_name() {
		return game_name;
	}

	public String getGame_icon() {
		return game_icon;
	}

	public String getChannel_name() {
		return channel_name;
	}

	public String getServer_name() {
		return server_name;
	}

	public String getAccount() {
		return account;
	}
}
