/*
 * Wrapper around a list of GameWithSubtype entities, exposed through a single getter.
 */
package cn.fendedex.assistant.http.vo.model.game;

import cn.fendedex.assistant.entity.game.GameWithSubtype;

import java.util.List;

/**
 * 带子类型的游戏列表。
 */
public class GetGamesWithSubtypeModel {

	private List<GameWithSubtype> game_list;

	public List<GameWithSubtype> getGame_list() {
		return game_list;
	}
}
