/*
 * Immutable rule tying a game id and name to its match text. It holds no matching logic, only the
 * three constructor values.
 */
package cn.fendedex.assistant.entity.game;

/**
 * 游戏模糊匹配规则：包名包含 matchContent 中任一段（以 ` 分隔）即为该游戏
 */
public class GameFuzzyMatchItem {

	private String gameId;
	private String gameName;
	private String matchContent;

	public GameFuzzyMatchItem(String gameId, String gameName, String matchContent) {
		this.gameId = gameId;
		this.gameName = gameName;
		this.matchContent = matchContent;
	}

	public String getGameId() {
		return gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public String getMatchContent() {
		return matchContent;
	}

}
