/*
 * Serializable grouping of games by letter key, plus ok_alphabet listing the letters that have
 * games. game_list.get(letter) usually returns null for a letter with no entry.
 */
package cn.fendedex.assistant.http.vo.model.game;

import cn.fendedex.assistant.entity.game.SupportPublishGame;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 支持发布的游戏:按首字母分组的游戏,以及有游戏的字母。
 */
public class SupportPublishGameModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, List<SupportPublishGame>> game_list;
	private List<String> ok_alphabet;

	public Map<String, List<SupportPublishGame>> getGame_list() {
		return game_list;
	}

	public List<String> getOk_alphabet() {
		return ok_alphabet;
	}
}
