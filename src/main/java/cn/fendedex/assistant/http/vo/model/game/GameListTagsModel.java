/*
 * Maps each game id to its tags; Tag exposes type_name as a public field with no getter.
 */
package cn.fendedex.assistant.http.vo.model.game;

import java.util.List;
import java.util.Map;

/**
 * 游戏列表的角标:以游戏 id 为键的标签列表。
 */
public class GameListTagsModel {

	private Map<String, List<Tag>> tags;

	public Map<String, List<Tag>> getTags() {
		return tags;
	}

	public static class Tag {

		public String type_name;
	}
}
