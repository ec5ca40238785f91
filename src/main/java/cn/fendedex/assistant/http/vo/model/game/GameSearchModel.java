/*
 * Wraps a public list of SearchGame results with id, name and icon.
 */
package cn.fendedex.assistant.http.vo.model.game;

import java.util.List;

public class GameSearchModel {
	public List<SearchGame> list;
}
