/*
 * Holds group_list; the getter returns the list itself, or null when unset.
 */
package cn.fendedex.assistant.http.vo.model.area;

import java.util.List;

/**
 * 游戏的区服分组列表。
 */
public class GameServerGroupListModel {

	private List<GameServerGroup> group_list;

	public List<GameServerGroup> getGroup_list() {
		return group_list;
	}
}
