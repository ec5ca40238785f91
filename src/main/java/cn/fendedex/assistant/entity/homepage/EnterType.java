/*
 * Wraps one int entry type and has only a getter.
 */
package cn.fendedex.assistant.entity.homepage;

/**
 * 首页快捷入口类型
 */
public class EnterType {

	private int type;

	public int getType() {
		return type;
	}

}
