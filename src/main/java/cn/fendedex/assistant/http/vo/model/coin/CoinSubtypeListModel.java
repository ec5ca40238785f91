/*
 * Holds the subtype list under fisrt_list, read through a matching getter with no setter.
 */
package cn.fendedex.assistant.http.vo.model.coin;

import java.util.List;

/**
 * 游戏币的子类型(单位)列表。
 */
public class CoinSubtypeListModel {

	private List<CoinSubtypeModel> fisrt_list;

	public List<CoinSubtypeModel> getFisrt_list() {
		return fisrt_list;
	}
}
