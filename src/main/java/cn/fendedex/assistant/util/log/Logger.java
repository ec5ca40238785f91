/*
 * A level-filtered logging front end: each debug/info/warn/error/fatal call reaches log only when
 * the shared static threshold ranks at or below that message's level. The three-argument overloads
 * forward a null exception. setLevel and setLevelByValue change the threshold for every caller at
 * once.
 */
package cn.fendedex.assistant.util.log;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class Logger {

	private static final String TAG = Logger.class.getSimpleName();

	/**
	 * Starts at DEBUG, the lowest rank, so every level passes until the threshold is raised.
	 */
	private static LogLevel currentLevel = LogLevel.DEBUG;

	public static void setLevel(LogLevel level) {
		Logger.currentLevel = level;
	}

	public static void setLevelByValue(int value) {
		// Finds the level by linear search; a value that matches no rank, such as 0 or 6, leaves
		// currentLevel unchanged.
		for (LogLevel level : LogLevel.values()) {
			if (level.getLevel() == value) {
				currentLevel = level;
				break;
			}
		}
	}

	public static void debug(String tag, String method, String msg) {
		debug(tag, method, msg, null);
	}

	public static void debug(String tag, String method, String msg,
			Exception exception) {
		// With the threshold at WARN, 3 <= 1 is false, so debug messages are dropped, while error
		// passes because 3 <= 4.
		if (currentLevel.getLevel() <= LogLevel.DEBUG.getLevel()) {
			log(LogLevel.DEBUG, tag, method, msg, exception);
		}
	}

	public static void info(String tag, String method, String msg) {
		info(tag, method, msg, null);
	}

	public static void info(String tag, String method, String msg,
			Exception exception) {
		if (currentLevel.getLevel() <= LogLevel.INFO.getLevel()) {
			log(LogLevel.INFO, tag, method, msg, exception);
		}
	}

	public static void warn(String tag, String method, String msg) {
		warn(tag, method, msg, null);
	}

	public static void warn(String tag, String method, String msg,
			Exception exception) {
		if (currentLevel.getLevel() <= LogLevel.WARN.getLevel()) {
			log(LogLevel.WARN, tag, method, msg, exception);
		}
	}

	public static void error(String tag, String method, String msg) {
		error(tag, method, msg, null);
	}

	public static void error(String tag, String method, String msg,
			Exception exception) {
		if (currentLevel.getLevel() <= LogLevel.ERROR.getLevel()) {
			log(LogLevel.ERROR, tag, method, msg, exception);
		}
	}

	public static void fatal(String tag, String method, String msg) {
		fatal(tag, method, msg, null);
	}

	public static void fatal(String tag, String method, String msg,
			Exception exception) {
		// FATAL has the top rank, so this check passes under every threshold.
		if (currentLevel.getLevel() <= LogLevel.FATAL.getLevel()) {
			log(LogLevel.FATAL, tag, method, msg, exception);
		}
	}

	// Output is disabled; messages are discarded.
	private static void log(LogLevel level, String tag, String method,
			String msg, Exception exception) {
	}

	/**
	 * Maps each level to a logcat priority under this class's tag; FATAL uses the same error
	 * priority as ERROR.
	 */
	private static void logToLogcat(LogLevel level, String logMsg) {
		if (level == LogLevel.DEBUG) {
			Log.d(TAG, logMsg);
		} else if (level == LogLevel.INFO) {
			Log.i(TAG, logMsg);
		} else if (level == LogLevel.WARN) {
			Log.w(TAG, logMsg);
		} else if (level == LogLevel.ERROR) {
			Log.e(TAG, logMsg);
		} else if (level == LogLevel.FATAL) {
			Log.e(TAG, logMsg);
		}
	}

	/**
	 * Writes the stack trace into an in-memory stream and returns it as text; exception must not
	 * be null.
	 */
	private static String stackTraceToString(Exception exception) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(bos);
		exception.printStackTrace(ps);
		return bos.toString();
	}

}
