/*
 * LitePal row recording the type, subtype and server last chosen for a game. gameId and typeId
 * have only setters here, while subtype and server are read back.
 */
package cn.fendedex.assistant.entity.client;

import org.litepal.crud.DataSupport;

/**
 * 游戏币购买记录（下次进入同一游戏时默认选中上次的区服）
 */
public class CoinBuyHistory extends DataSupport {

	private long id; // LitePal 自动生成的主键
	private String gameId;
	private String typeId;
	private String subTypeId;
	/**
	 * The id and name are stored together, so a restored selection can show its label without
	 * another lookup.
	 */
	private String serverId;
	private String serverName;

	public long getId() {
		return id;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getSubTypeId() {
		return subTypeId;
	}

	public void setSubTypeId(String subTypeId) {
		this.subTypeId = subTypeId;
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

}
