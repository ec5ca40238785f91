/*
 * Reads the matched games from LocalDataStore, running a fresh database query on every call.
 */
package cn.fendedex.assistant.data;

import cn.fendedex.assistant.database.LocalDataStore;
import cn.fendedex.assistant.entity.game.GameInfo;

import java.util.List;

/**
 * 平台游戏列表：本机匹配到并存在本地库中的游戏
 */
public class GameInfoStore {

	public static List<GameInfo> getGameInfoList() {
		return LocalDataStore.getGameMatchDataList();
	}
}
