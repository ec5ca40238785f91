/*
 * One hot-search entry: four public strings, all null until assigned.
 */
package cn.fendedex.assistant.http.vo.model.game;

public class HotSearchKey {
//	game_id：游戏Id
	public String game_id;
//	game_name：游戏名称
	public String game_name;
//	hot_key：热门关键字
	public String hot_key;
//	url：链接
	public String url;
}
