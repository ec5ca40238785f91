/*
 * Closes any Closeable, ignoring null and swallowing the IOException from close.
 */
package cn.fendedex.assistant.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * 流工具
 */
public class IoUtils {

	/** 关闭流，忽略 null 与关闭时的异常 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
}
