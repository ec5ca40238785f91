/*
 * Reads identifiers, network type, screen metrics and a root check from platform services reached
 * through the stored Context. Each telephony, network and Wi-Fi getter wraps its call in a
 * catch-all, so a missing permission or absent service yields an empty string. nonNull turns a
 * null from the platform into an empty string. The screen getters read the resources'
 * DisplayMetrics on each call.
 */
package cn.fendedex.assistant.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * 设备信息（随请求上报的 client.ex）。没有权限或取不到的项为 ""。
 */
public class DeviceInfo {

	private final Context context;

	public DeviceInfo(Context context) {
		this.context = context;
	}

	/**
	 * Looked up on every call rather than cached; if the service is unavailable, the callers'
	 * catch blocks absorb the failure.
	 */
	private TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** IMEI */
	@SuppressLint({ "MissingPermission", "HardwareIds" })
	@SuppressWarnings("deprecation")
	public String getDeviceId() {
		try {
			return nonNull(telephony().getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	/** IMSI */
	@SuppressLint({ "MissingPermission", "HardwareIds" })
	public String getSubscriberId() {
		try {
			return nonNull(telephony().getSubscriberId());
		} catch (Exception e) {
			return "";
		}
	}

	/** 本机号码 */
	@SuppressLint({ "MissingPermission", "HardwareIds" })
	@SuppressWarnings("deprecation")
	public String getPhoneNumber() {
		try {
			return nonNull(telephony().getLine1Number());
		} catch (Exception e) {
			return "";
		}
	}

	/** 网络类型：wifi、2g、3g、4g、mobile，无网络为 none */
	@SuppressLint("MissingPermission")
	@SuppressWarnings("deprecation")
	public String getNetworkType() {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// No active network, or one that is not connected, gives none; a thrown exception
			// gives an empty string instead.
			if (info == null || !info.isConnected()) {
				return "none";
			}
			// Wi-Fi is decided by type; every other connection is classified by its subtype.
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return "wifi";
			}
			switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return "2g";
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				return "3g";
			case TelephonyManager.NETWORK_TYPE_LTE:
				return "4g";
			// Subtypes not listed above report mobile.
			default:
				return "mobile";
			}
		} catch (Exception e) {
			return "";
		}
	}

	public int getScreenWidth() {
		return metrics().widthPixels;
	}

	public int getScreenHeight() {
		return metrics().heightPixels;
	}

	public float getScreenDensity() {
		// Scale factor from dp to pixels, for example 2.0 where one dp is two pixels.
		return metrics().density;
	}

	private DisplayMetrics metrics() {
		return context.getResources().getDisplayMetrics();
	}

	/** WLAN MAC 地址 */
	@SuppressLint({ "MissingPermission", "HardwareIds" })
	@SuppressWarnings("deprecation")
	public String getMacAddress() {
		try {
			// Uses the application context for WIFI_SERVICE, as the platform advises, so no
			// Activity is held.
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			return info == null ? "" : nonNull(info.getMacAddress());
		} catch (Exception e) {
			return "";
		}
	}

	/** 常见位置有 su 即视为已 root */
	public boolean isRooted() {
		// Only the presence of an su file is checked; it is not executed.
		String[] paths = { "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/data/local/xbin/su",
				"/data/local/bin/su" };
		for (String path : paths) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Maps null to an empty string, so the string getters never return null.
	 */
	private static String nonNull(String s) {
		return s == null ? "" : s;
	}
}
