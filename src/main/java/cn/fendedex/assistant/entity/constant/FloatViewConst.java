package cn.fendedex.assistant.entity.constant;

/**
 * 客户端常量
 */
public class FloatViewConst {

	/** 请求中 client.os 的值 */
	public static final String os = "android";
}
