/*
 * String payload with an absolute expiry in milliseconds.
 */
package cn.fendedex.assistant.entity;

/**
 * 带过期时间的缓存数据
 */
public class CacheEntity {

	private String data;
	private long expireTime; // 过期时刻（毫秒）

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	/** 当前时间已过过期时刻 */
	public boolean isExpire() {
		// Strict test: at exactly expireTime the data is still valid, and an unset expireTime of 0
		// counts as expired.
		return System.currentTimeMillis() > expireTime;
	}

}
