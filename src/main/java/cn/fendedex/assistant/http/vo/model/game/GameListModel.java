/*
 * Wraps a public list of RankGame entries from the rank package.
 */
package cn.fendedex.assistant.http.vo.model.game;

import cn.fendedex.assistant.http.vo.model.rank.RankGame;

import java.util.List;

public class GameListModel {

	public List<RankGame> game_list;
	
}
