/*
 * Wraps a public list of HotSearchKey entries under key_list.
 */
package cn.fendedex.assistant.http.vo.model.game;

import java.util.List;

public class GameHotSearchKeyModel {
	public List<HotSearchKey> key_list;
}
