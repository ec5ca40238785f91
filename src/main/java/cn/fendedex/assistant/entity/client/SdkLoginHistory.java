/*
 * LitePal row for one SDK login. Game id and name have only getters here, while account and
 * timestamp can also be set.
 */
package cn.fendedex.assistant.entity.client;

import org.litepal.crud.DataSupport;

/**
 * 游戏 SDK 的登录记录
 */
public class SdkLoginHistory extends DataSupport {

	private long id; // LitePal 自动生成的主键
	private String gameId;
	private String gameName;
	private String account;
	private long timestamp; // 登录时间（毫秒）

	public long getId() {
		return id;
	}

	public String getGameId() {
		return gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public String getAccount() {
		return account;
	}

	/**
	 * Together with setTimestamp, this lets a loaded record be refreshed before it is saved again.
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

}
