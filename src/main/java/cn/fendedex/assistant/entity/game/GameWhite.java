/*
 * Public-field whitelist entry keyed by package name, with no accessors or logic.
 */
package cn.fendedex.assistant.entity.game;

/**
 * 游戏白名单的一项（包名对应的游戏与渠道）
 */
public class GameWhite {

	public String gameId;
	public String gameName;
	public String channelId;
	public String packageName;
	public boolean isHaveCoin; // 该游戏是否有游戏币交易
}
