/*
 * Formats dates for display and compares times for chat grouping, using Locale.CHINA patterns and
 * the default time zone through Calendar.
 */
package cn.fendedex.assistant.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天时间等的显示格式
 */
public class DateFormatUtil {

	/** 相隔不超过该时长（5 分钟）的两条消息只显示一次时间 */
	private static final long TIME_SPAN = 5 * 60 * 1000;

	/** 当前时间 yyyy-MM-dd HH:mm:ss */
	public static String getCurrentTime() {
		// A new SimpleDateFormat per call, since that class is not thread-safe and cannot be
		// shared freely.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/** 消息时间 yyyy-MM-dd HH:mm */
	public static String formatTime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
	}

	/**
	 * 聊天时间：今天 HH:mm，昨天显示“昨天 HH:mm”，今年 MM-dd HH:mm，更早 yyyy-MM-dd HH:mm
	 */
	public static String formatChatTime(Date date) {
		Calendar now = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Checked in order: today, yesterday, this year, older. A message from 09:05 today shows
		// as 09:05; one from last year shows its full date.
		if (isSameDay(now.getTimeInMillis(), c.getTimeInMillis())) {
			return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
		}
		Calendar yesterday = Calendar.getInstance();
		// Subtracting a day rolls across year boundaries, so on January 1 yesterday is December 31
		// of the previous year.
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		if (isSameDay(yesterday.getTimeInMillis(), c.getTimeInMillis())) {
			return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
		}
		if (now.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
			return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
		}
		return formatTime(date);
	}

	/** 两个时刻是否在同一天 */
	public static boolean isSameDay(long time1, long time2) {
		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(time1);
		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(time2);
		// Both year and day of year must match, so the same calendar date in different years is
		// not the same day.
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}

	/** 两个时刻相隔不超过 5 分钟 */
	public static boolean isSameTimeSpan(long time1, long time2) {
		// Inclusive: times exactly 300,000 ms apart count as the same span, in either order.
		return Math.abs(time1 - time2) <= TIME_SPAN;
	}
}
