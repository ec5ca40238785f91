/*
 * LitePal row holding the form values last entered when publishing coins for a game. gameId and
 * typeId have only setters here; every other field has a getter, so the form can be refilled from
 * it.
 */
package cn.fendedex.assistant.entity.client;

import org.litepal.crud.DataSupport;

/**
 * 游戏币发布时填写的信息，下次发布同一游戏时回填
 */
public class PublishInfo extends DataSupport {

	private long id; // LitePal 自动生成的主键
	private String gameId;
	private String typeId;
	/**
	 * Channel and server each keep an id and a name, so a refill can restore the selection and its
	 * visible label together.
	 */
	private String channelId;
	private String channelName;
	private String serverId;
	private String serverName;
	/**
	 * Account, level, role and safeKey are plain strings, returned exactly as last saved.
	 */
	private String account;
	private String level;
	private String role;
	private String safeKey;

	public long getId() {
		return id;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getSafeKey() {
		return safeKey;
	}

	public void setSafeKey(String safeKey) {
		this.safeKey = safeKey;
	}

}
