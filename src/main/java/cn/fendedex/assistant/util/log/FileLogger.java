/*
 * Appends text lines to per-category log files under an "assistant/log" folder on external
 * storage. Both write methods get the folder from getDirPath and the file name from getFileName,
 * create the folder if it is missing, open the file, seek to its end and write the message
 * followed by CRLF. writeTimestamped also puts the current time and a backtick before the message.
 * Both methods are synchronized on the class, so appends made from this process never interleave.
 * IOExceptions are printed and then swallowed, so callers never see a failed write.
 */
package cn.fendedex.assistant.util.log;

import android.os.Environment;

import cn.fendedex.assistant.util.IoUtils;
import cn.fendedex.assistant.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileLogger {
	/**
	 * Built once when the class loads; every category folder sits beneath this path.
	 */
	private static final String logDir = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/assistant/log";

	static {
		// Creates the base folder up front; each write still checks and creates its own category
		// subfolder.
		File logDirFile = new File(logDir);
		if (!logDirFile.exists()) {
			logDirFile.mkdirs();
		}
	}

	public static synchronized void writeLine(String logMessage,
			LogCategory logCategory) {
		RandomAccessFile raFile = null;
		StringBuffer sb = new StringBuffer();
		try {
			String logPath = getDirPath(logCategory);
			File logDirFile = new File(logPath);
			if (!logDirFile.exists()) {
				logDirFile.mkdirs();
			}
			String logFileName = getFileName(logCategory);
			// Mode "rw" creates the file if it does not exist yet.
			raFile = new RandomAccessFile(logDirFile + "/" + logFileName, "rw");
			sb.append(logMessage + "\r\n");
			// Moving to the current length turns the write into an append; without it, new text
			// would overwrite the start of the file.
			raFile.seek(raFile.length());
			raFile.write(sb.toString().getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs even if opening or writing fails; raFile is still null when the failure happens
			// before the file is opened.
			IoUtils.closeQuietly(raFile);
		}
	}

	public static synchronized void writeTimestamped(String logMessage,
			LogCategory logCategory) {
		RandomAccessFile raFile = null;
		StringBuffer sb = new StringBuffer();
		try {
			String logPath = getDirPath(logCategory);
			File logDirFile = new File(logPath);
			if (!logDirFile.exists()) {
				logDirFile.mkdirs();
			}
			String logFileName = getFileName(logCategory);
			raFile = new RandomAccessFile(logDirFile + "/" + logFileName, "rw");
			// Each line reads as the timestamp, a backtick, then the message, which lets a reader
			// split the time from the text.
			sb.append(StringUtils.formatNow("yyyy-MM-dd kk:mm:ss.fff") + "`");
			sb.append(logMessage + "\r\n");
			raFile.seek(raFile.length());
			raFile.write(sb.toString().getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(raFile);
		}
	}


	public static String getDirPath(LogCategory logCategory) {
		// Both search-history categories share the "message" folder; a category with no branch
		// here gets null.
		return logCategory == LogCategory.DEBUG ? logDir + "/debug"
				: logCategory == LogCategory.SYSTEM ? logDir + "/system"
						: logCategory == LogCategory.ERROR ? logDir + "/error"
								: logCategory == LogCategory.STAT ? logDir
										+ "/stat" : logCategory == LogCategory.SHARE ?
										logDir + "/share" : logCategory == LogCategory.SEARCH_HISTORY ?
										logDir + "/message" : logCategory == LogCategory.SEARCH_SELL_HISTORY ?
										logDir + "/message" : null;
	}

	public static String getFileName(LogCategory logCategory) {
		String timeData = StringUtils.formatNow("yyyyMMddkk");
		// ERROR and STAT names include the minute, so they start a new file each minute, while the
		// other timed categories roll over hourly.
		if (logCategory == LogCategory.ERROR || logCategory == LogCategory.STAT) {
			timeData = StringUtils.formatNow("yyyyMMddkkmm");
		}
		// SEARCH_HISTORY and SEARCH_SELL_HISTORY use fixed names, so they keep growing in one
		// file; SHARE has no branch here and falls to the "unknown_" name.
		return logCategory == LogCategory.DEBUG ? "debug_" + timeData + ".log"
				: logCategory == LogCategory.SYSTEM ? "system_" + timeData
						+ ".log" :
						logCategory == LogCategory.ERROR ? "error_" + timeData
								+ ".log" : logCategory == LogCategory.STAT ? "stat_" + timeData +
								".log" : logCategory ==LogCategory.SEARCH_HISTORY ?
				"search_history.log"  : logCategory ==LogCategory.SEARCH_SELL_HISTORY ?
				"search_sell_history.log"
								: "unknown_" + timeData + ".log";
	}
}
