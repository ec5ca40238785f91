/*
 * One search result entry holding three public string fields.
 */
package cn.fendedex.assistant.http.vo.model.game;

public class SearchGame {
//		game_id=游戏Id、game_name=游戏名称、game_pic=游戏图标
	public String game_id;
	public String game_name;
	public String game_pic;
}
