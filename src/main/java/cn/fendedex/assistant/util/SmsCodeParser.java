/*
 * Finds a verification code in SMS text and builds the image addresses used for product pictures.
 * Big images use the address unchanged; small images append a size=small query parameter, and list
 * images use the small form.
 */
package cn.fendedex.assistant.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从短信中取验证码；以及商品图片的大图、小图地址
 */
public class SmsCodeParser {

	/** 短信中 4 到 6 位连续数字即验证码 */
	private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

	/**
	 * 短信内容中的验证码，没有时返回 null
	 */
	public static String extractCode(String sms) {
		// Null text has no code, so this skips the matcher.
		if (sms == null) {
			return null;
		}
		// The lookarounds only match a run of 4 to 6 digits that has no digit on either side.
		// "1234567" therefore gives no code, and when several runs qualify, the first one is
		// returned.
		Matcher m = CODE.matcher(sms);
		return m.find() ? m.group(1) : null;
	}

	/** 商品大图：原图地址 */
	public static String getBigImageUrl(String url) {
		return url;
	}

	/** 商品小图：原图地址加 size=small */
	public static String getSmallImageUrl(String url) {
		if (StringUtils.isEmpty(url)) {
			return url;
		}
		// The joiner depends on whether a query string already exists: "a.jpg" becomes
		// "a.jpg?size=small", and "a.jpg?x=1" becomes "a.jpg?x=1&size=small".
		return url + (url.contains("?") ? "&" : "?") + "size=small";
	}

	/** 列表中显示的商品图，用小图 */
	public static String formatImageUrl(String url) {
		return getSmallImageUrl(url);
	}
}
