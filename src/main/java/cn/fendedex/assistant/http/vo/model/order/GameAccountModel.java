/*
 * Read-only holder for the game account delivered with an order: the channel, the server, the
 * login name, extra info, the password, the safe key and the package code. Each is a string with
 * only a getter, so nothing in this class sets or changes them.
 */
package cn.fendedex.assistant.http.vo.model.order;

/**
 * 订单中交付的游戏账号信息。
 */
public class GameAccountModel {

	private String channel_name;
	private String game_server_name;
	private String game_account;
	private String game_account_info;
	private String game_password;
	private String game_safekey;
	private String package_code;

	public String getChannel_name() {
		return channel_name;
	}

	public String getGame_server_name() {
		return game_server_name;
	}

	public String getGame_account() {
		return game_account;
	}

	public String getGame_account_info() {
		return game_account_info;
	}

	public String getGame_password() {
		return game_password;
	}

	public String getGame_safekey() {
		return game_safekey;
	}

	public String getPackage_code() {
		return package_code;
	}
}
