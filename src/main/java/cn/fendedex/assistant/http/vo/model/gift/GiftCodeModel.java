/*
 * Read-only pair of strings, key and code, exposed through getters only.
 */
package cn.fendedex.assistant.http.vo.model.gift;

/**
 * 领取或淘到的礼包码。
 */
public class GiftCodeModel {

	private String key;
	private String code;

	public String getKey() {
		return key;
	}

	public String getCode() {
		return code;
	}
}
