/*
 * Holds the outcome of running a command as a status code and a message.
 */
package cn.fendedex.assistant.util;

/**
 * 命令执行结果
 */
public class ResultUtil {

	/**
	 * code 为 0 表示成功，msg 为输出或错误信息
	 */
	public static class Result {
		public int code;
		public String msg;

		public Result(int code, String msg) {
			this.code = code;
			this.msg = msg;
		}
	}
}
