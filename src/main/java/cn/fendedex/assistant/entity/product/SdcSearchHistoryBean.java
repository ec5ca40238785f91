/*
 * LitePal row recording one searched account with its channel. gameId is only set here, while
 * channel and account are read back.
 */
package cn.fendedex.assistant.entity.product;

import org.litepal.crud.DataSupport;

/**
 * 首充号续充查找过的账号
 */
public class SdcSearchHistoryBean extends DataSupport {

	private long id; // LitePal 自动生成的主键
	private String gameId;
	private String channelId;
	private String account;

	public long getId() {
		return id;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

}
