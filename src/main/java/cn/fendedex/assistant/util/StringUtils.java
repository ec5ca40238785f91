/*
 * Provides static string helpers for the app: null, empty and blank checks, splitting and clamped
 * substrings, money and number formatting, timestamp and text cleanup for display, and checks of
 * chat text against fixed lists of forbidden characters and payment words. The money helpers all
 * share one two-decimal rounding routine.
 */
package cn.fendedex.assistant.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 字符串工具：判空、拆分、金额与时间的显示格式
 */
public class StringUtils {

	/** 聊天中不允许出现的站外支付方式 */
	private static final String[] ILLEGAL_PAYMENT_WORDS = {
		"支付宝", "微信", "财付通", "银行卡", "转账", "汇款", "私下交易", "线下交易"
	};

	/** 聊天中不允许出现的字符（防止标签、脚本注入） */
	private static final String ILLEGAL_CHARS = "<>\\";

	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence str) {
		return !isEmpty(str);
	}

	/** null、空串或只有空白字符 */
	public static boolean isBlank(CharSequence str) {
		// Null counts as blank, and so does an empty string, because the loop below never runs for
		// it.
		if (str == null) {
			return true;
		}
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isWhitespace(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public static boolean isNotBlank(CharSequence str) {
		return !isBlank(str);
	}

	/** 非空且全是数字 */
	public static boolean isNumeric(String str) {
		// An empty or null string is not numeric, and a sign or decimal point also makes the
		// result false.
		if (isEmpty(str)) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 按 separatorChars 中的任一字符拆分，丢弃空段。例如 "a,,b" 按 "," 拆成 [a, b]；null 返回 null
	 */
	public static String[] split(String str, String separatorChars) {
		if (str == null) {
			return null;
		}
		// start holds the index where the current segment began, or -1 between segments. Tracing
		// "a,,b": "a" is closed at the first comma, the second comma finds start at -1 and adds
		// nothing, and "b" is added after the loop.
		List<String> list = new ArrayList<String>();
		int start = -1;
		for (int i = 0; i < str.length(); i++) {
			// Each character of separatorChars is a separate separator, not part of a whole
			// separator string.
			if (separatorChars.indexOf(str.charAt(i)) >= 0) {
				if (start >= 0) {
					list.add(str.substring(start, i));
					start = -1;
				}
			} else if (start < 0) {
				start = i;
			}
		}
		if (start >= 0) {
			list.add(str.substring(start));
		}
		return list.toArray(new String[list.size()]);
	}

	/** 越界时收紧到字符串范围，负数从末尾算；null 返回 null */
	public static String substring(String str, int start, int end) {
		if (str == null) {
			return null;
		}
		// Negative indexes are converted first and clamped after. For "hello" with start -3 and
		// end 10, start becomes 2 and end is clamped to 5, giving "llo".
		if (end < 0) {
			end = str.length() + end;
		}
		if (start < 0) {
			start = str.length() + start;
		}
		if (end > str.length()) {
			end = str.length();
		}
		if (start < 0) {
			start = 0;
		}
		if (end < 0) {
			end = 0;
		}
		// A reversed range gives an empty string instead of letting String.substring throw.
		if (start > end) {
			return "";
		}
		return str.substring(start, end);
	}

	/** 保留两位小数，四舍五入。例如 37.5 得 "37.50" */
	public static String format(double value) {
		// Going through String.valueOf keeps the decimal text as printed, so 2.675 rounds half-up
		// to "2.68" rather than using its binary approximation.
		return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	public static String formatPrice(double value) {
		return format(value);
	}

	public static String formatAmount(double value) {
		return format(value);
	}

	public static String formatMoney(double value) {
		return format(value);
	}

	public static String formatDouble(double value) {
		return format(value);
	}

	/** 最多两位小数，去掉末尾的 0。例如 10.0 得 "10"，8.50 得 "8.5" */
	public static String formatNumber(double value) {
		// DecimalFormat rounds to two places using its default half-even mode before dropping
		// trailing zeros.
		return new DecimalFormat("0.##").format(value);
	}

	/**
	 * 时间戳（秒或毫秒）格式化为 yyyy-MM-dd HH:mm；不是数字的原样返回，null 返回 ""
	 */
	public static String formatTime(String time) {
		if (isEmpty(time)) {
			return "";
		}
		// Text that is not all digits, such as an already formatted date, is passed through
		// unchanged.
		if (!isNumeric(time)) {
			return time;
		}
		// A digit string too long for a long makes parseLong throw NumberFormatException, which
		// this method does not catch.
		long t = Long.parseLong(time);
		// 10 位的是秒
		if (time.length() <= 10) {
			// A value of up to 10 digits is treated as seconds and scaled to milliseconds; 13
			// digits are used as milliseconds as they are.
			t = t * 1000;
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(t));
	}

	/** 服务端文本中的 "\n" 转义与 <br> 换成换行；null 返回 "" */
	public static String formatText(String text) {
		if (text == null) {
			return "";
		}
		// The first replace matches a backslash followed by the letter n in the text, not a real
		// newline.
		return text.replace("\\n", "\n").replace("<br/>", "\n").replace("<br>", "\n");
	}

	/** 标题单行显示：换行与连续空白合成一个空格；null 返回 "" */
	public static String formatTitle(String title) {
		if (title == null) {
			return "";
		}
		// Runs of whitespace, including newlines, collapse to one space, and trim removes the
		// space left at either end.
		return title.replaceAll("\\s+", " ").trim();
	}

	/**
	 * 当前时间按 pattern 格式化（DateUtil.formatDate，连续的 f 为毫秒），例如 "yyyyMMddkk"
	 */
	public static String formatNow(String pattern) {
		return DateUtil.formatDate(pattern, new Date()).toString();
	}

	/** 今天的日期 yyyyMMdd */
	public static String getToday() {
		return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
	}

	/** 今天的日期 yyyyMMdd，与 getToday 相同 */
	public static String getDateString() {
		return getToday();
	}

	/** 没有 token 即视为登录已失效 */
	public static boolean isTokenExpired(String token) {
		return isEmpty(token);
	}

	/** 是否含有不允许的字符 */
	public static boolean hasIllegalChars(String text) {
		if (text == null) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			// The forbidden characters are the two angle brackets and the backslash.
			if (ILLEGAL_CHARS.indexOf(text.charAt(i)) >= 0) {
				return true;
			}
		}
		return false;
	}

	/** 是否提到站外支付方式 */
	public static boolean containsIllegalPayment(String text) {
		if (text == null) {
			return false;
		}
		for (String word : ILLEGAL_PAYMENT_WORDS) {
			// Words are matched as plain substrings, and the first hit is enough.
			if (text.contains(word)) {
				return true;
			}
		}
		return false;
	}

	/** 口令文本去掉 $# 与 #$ 标记后用于显示 */
	public static String toDisplayText(String text) {
		if (text == null) {
			return "";
		}
		// Both markers are removed wherever they appear, not only at the ends.
		return text.replace("$#", "").replace("#$", "");
	}
}
