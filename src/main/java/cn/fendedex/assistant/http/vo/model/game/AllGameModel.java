/*
 * Holds games grouped in a map from string key to game list, alongside a list of strings named
 * ok_alphabet, and can be serialized.
 */
package cn.fendedex.assistant.http.vo.model.game;

import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.http.base.BaseModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AllGameModel extends BaseModel implements Serializable {

	/**
	 * Set explicitly so Java serialization does not compute an id from the class shape; the id
	 * stays the same when fields are edited.
	 */
	private static final long serialVersionUID = 1L;
	
	private Map<String, List<Game>> game_list;
	private List<String> ok_alphabet;
	
	public Map<String, List<Game>> getGame_list() {
		return game_list;
	}
	public void setGame_list(Map<String, List<Game>> game_list) {
		this.game_list = game_list;
	}
	public List<String> getOk_alphabet() {
		return ok_alphabet;
	}
	public void setOk_alphabet(List<String> ok_alphabet) {
		this.ok_alphabet = ok_alphabet;
	}
}
