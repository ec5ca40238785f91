/*
 * Categories that FileLogger maps to a log subfolder and file name.
 */
package cn.fendedex.assistant.util.log;

public enum LogCategory {
	DEBUG, SYSTEM, ERROR, STAT, SHARE, SEARCH_HISTORY,SEARCH_SELL_HISTORY
}
