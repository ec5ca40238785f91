/*
 * Read-only field description. For example, a radio item with value A`B`C splits on the backtick
 * into three choices: A, B and C.
 */
package cn.fendedex.assistant.http.vo.model.coin;

/**
 * 发布游戏币时要填写的一项属性。type 为 text、number、radio 等,可选值在 value 中以 ` 分隔。
 */
public class CoinPublishItemModel {

	private String id;
	private String key;
	private String type;
	private String value;

	public String getId() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}
}
