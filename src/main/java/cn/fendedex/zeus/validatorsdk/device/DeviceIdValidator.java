/*
 * Format checks on device identifiers used by DeviceInfo2.isGenuineDevice. IMEI is checked by
 * digit pattern and Luhn check digit, MAC by a colon-hex pattern plus a list of placeholder
 * addresses, and Android ID and serial by fixed hex patterns.
 */
package cn.fendedex.zeus.validatorsdk.device;

import java.util.regex.Pattern;

import cn.fendedex.zeus.validatorsdk.storage.StringUtil;

public final class DeviceIdValidator {

	private final static String[] EMULATOR_IMEIS = { "000000000000000" };
	private final static String[] FAKE_MACS = { "00:00:00:00:00:00", "11:11:11:11:11:11", "FF:FF:FF:FF:FF:FF" };

	public static boolean isValidImei(String imei) {
		if (StringUtil.isEmpty(imei)) {
			// An empty IMEI passes; only a non-empty value goes through the pattern and
			// check-digit tests.
			return true;
		}
		if (!Pattern.compile("\\d{15}").matcher(imei).matches()) {
			return false;
		}
		String head = imei.substring(0, 14);
		String rightCheckNum = imei.substring(14);

		int oddNumSum = 0;
		int evenNumSum = 0;
		char[] digitals = head.toCharArray();
		for (int i = 0; i < digitals.length; i++) {
			int num = digitals[i] - '0';
			if (i % 2 == 0) { // 偶数位（从0记数）
				oddNumSum += num;
			} else { // 奇数位
				int twiceOfNum = num * 2;
				if (twiceOfNum < 10) {
					evenNumSum += twiceOfNum;
				} else {
					evenNumSum += twiceOfNum / 10 + twiceOfNum % 10;
				}
			}
		}
		int sum = evenNumSum + oddNumSum;
		// Luhn check digit over the first 14 digits. For 49015420323751 the even-index digits sum
		// to 22 and the doubled odd-index digits give 30, a total of 52, so the expected 15th
		// digit is 10 - 2 = 8.
		final String lastDigital = sum % 10 == 0 ? "0" : String.valueOf(10 - sum % 10);
		if (!rightCheckNum.equals(lastDigital))
			return false;
		for (String fakeImei : EMULATOR_IMEIS) {
			if (fakeImei.equals(imei))
				return false;
		}
		return true;
	}

	/**
	 * validate mac address
	 * 
	 * @param mac
	 *            mac address
	 * @param wifiName
	 *            wifi name
	 */
	public static boolean isValidMacAddress(String mac, String wifiName) {
		if (StringUtil.isEmpty(mac)) {
			// 获取不到 MAC 地址时，只有未连接 WiFi 才视为有效
			return StringUtil.isEmpty(wifiName);
		}

		// Six colon-separated pairs of hex digits, in either case.
		if (!Pattern.compile("([A-Fa-f0-9]{2}:){5}[A-Fa-f0-9]{2}").matcher(mac).matches()) {
			return false;
		}
		for (String fakeMac : FAKE_MACS) {
			if (fakeMac.equals(mac))
				return false;
		}
		return true;
	}

	public static boolean isValidAndroidId(String androidId) {

		if (StringUtil.isEmpty(androidId)) {
			return false;
		}

		String lowerCaseStr = androidId.toLowerCase();

		// Lowercasing first makes the match case-insensitive: exactly 14 hex characters, the first
		// of them a letter a-f.
		if (!Pattern.compile("[a-f][0-9a-f]{13}").matcher(lowerCaseStr).matches()) {
			return false;
		}

		return true;
	}

	public static boolean isValidSerial(String serial) {
		if (StringUtil.isEmpty(serial)) {
			return false;
		}

		// Exactly 16 hex characters, in either case.
		if (!Pattern.compile("[A-Fa-f0-9]{16}").matcher(serial).matches()) {
			return false;
		}

		return true;
	}

}
