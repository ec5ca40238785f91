/*
 * Four read-only strings: the keyword to show, an optional URL, and a game id with its name.
 */
package cn.fendedex.assistant.http.vo.model.other;

/**
 * 热门搜索词:有 url 时打开网页,否则有 game_id 时打开游戏。
 */
public class HotSearchKeyModel {

	private String hot_key;
	private String url;
	private String game_id;
	private String game_name;

	public String getHot_key() {
		return hot_key;
	}

	public String getUrl() {
		return url;
	}

	public String getGame_id() {
		return game_id;
	}

	public String getGame_name() {
		return game_name;
	}
}
