/*
 * Holds server_list; the getter returns the list itself, or null when unset.
 */
package cn.fendedex.assistant.http.vo.model.area;

import java.util.List;

/**
 * 某个区服分组下的服务器列表。
 */
public class GameServerChildListModel {

	private List<GameServerChild> server_list;

	public List<GameServerChild> getServer_list() {
		return server_list;
	}
}
