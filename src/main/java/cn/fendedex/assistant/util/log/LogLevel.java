/*
 * Severity levels, each with a numeric rank from DEBUG (1) up to FATAL (5).
 */
package cn.fendedex.assistant.util.log;

public enum LogLevel {
	DEBUG(1), INFO(2), WARN(3), ERROR(4), FATAL(5);

	private final int level;

	private LogLevel(int value) {
		this.level = value;
	}

	public int getLevel() {
		return level;
	}
}
