/*
 * Reads device identifiers, hardware properties and installed-app data through platform services
 * reached from SdkConfig.context, and through SystemProperties, which fills its map by running
 * getprop via execShell. isGenuineDevice combines these. It rejects emulators, checks identifier
 * formats with DeviceIdValidator, then requires each Build value to equal the matching getprop
 * value. Several getters return an empty string where the source gives null. SdkConfig.context
 * must be set, as ZAgent.init does, before any getter that uses it runs.
 */
package cn.fendedex.zeus.validatorsdk.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.fendedex.zeus.validatorsdk.codec.Hasher;
import cn.fendedex.zeus.validatorsdk.storage.SdkConfig;
import cn.fendedex.zeus.validatorsdk.storage.StringUtil;

public final class DeviceInfo2 {

	/**
	 * SSID无线网络接入节点ID(无线网络接入节点)，可以根据SSID这个字段识别不同的无线网络接入节点网络
	 * @return WiFi名称，如果手机未连接WiFi，则返回空字符串。
	 */
	public static String getWifiSsid() {
		ConnectivityManager cm = (ConnectivityManager) SdkConfig.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
			WifiManager wifiMgr = (WifiManager) SdkConfig.context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifiMgr.getConnectionInfo();
			if (info == null) {
				return "";
			}
			String ssid = info.getSSID();
			if (StringUtil.isEmpty(ssid)) {
				return ssid;
			}
			// Every double quote is removed, so a quoted name such as "office" comes back as
			// office.
			String ssid2 = ssid.replace("\"", "");
			return ssid2;
		}
		return "";
	}

	/**
	 * Starts /system/bin/sh with error output merged into standard output, and writes the command
	 * followed by an echo of a sentinel line. It then appends each output line plus a newline to
	 * output until it reads the sentinel or the stream ends. Any exception stops reading and
	 * leaves whatever was collected, and the shell process is destroyed in every case.
	 */
	public static void execShell(String command, StringBuffer output) {
		Process process = null;
		new StringBuilder("need to exec: ").append(command).append(", needRoot:false");

		try {
			ProcessBuilder pb = new ProcessBuilder("/system/bin/sh");
			pb.redirectErrorStream(true); // 合并输出流和错误流

			process = pb.start();
			OutputStream stdinStream = process.getOutputStream();
			InputStream stdoutStream = process.getInputStream();

			BufferedReader outReader = new BufferedReader(new InputStreamReader(stdoutStream));
			BufferedWriter inWriter = new BufferedWriter(new OutputStreamWriter(stdinStream));

			// 写输入流
			inWriter.write("echo 1" + "\n");
			// The sentinel marks where the command's output ends. The shell stays open waiting for
			// more input, so readLine would otherwise block.
			inWriter.write(command + "\necho '__finish__'\n"); // 我们用这句判断命令是否执行完
			inWriter.flush();

			// 读输出流
			String outStr = null;
			while ((outStr = outReader.readLine()) != null) {
				output.append(outStr + "\n");
				if ("__finish__".equals(outStr)) {
					break;
				}
			}
		} catch (Exception e) {
			return;
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
	}

	/**
	 * Skips apps flagged FLAG_SYSTEM and sorts the remaining package names so install order does
	 * not change the result. It then joins them with no separator and hashes the string with
	 * Hasher.
	 */
	public static String getInstalledAppsHash() {
		ArrayList<AppInfo2> appList = new ArrayList<AppInfo2>(); // 用来存储获取的应用信息数据
		PackageManager pm = SdkConfig.context.getPackageManager();

		List<PackageInfo> packages = pm.getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
				continue;
			}
			AppInfo2 tmpInfo = new AppInfo2();
			tmpInfo.setName(packageInfo.applicationInfo.loadLabel(pm).toString());
			tmpInfo.setPackageName(packageInfo.packageName);
			tmpInfo.setVersionName(packageInfo.versionName);
			tmpInfo.setVersionCode(packageInfo.versionCode);

			appList.add(tmpInfo);
		}

		// 获取已安装应用列表hash值
		ArrayList<String> packageList = new ArrayList<String>();
		for(AppInfo2 appInfo : appList){
			packageList.add(appInfo.getPackageName());
		}

		Collections.sort(packageList);

		StringBuffer sb = new StringBuffer();
		for (String item : packageList) {
			sb.append(item);
		}

		String apphash = Hasher.hash(sb.toString());
		return apphash;
	}

	/**
	 * Empty string when the property is absent or the getprop output could not be loaded.
	 */
	public static String getFirstBootProp() {
		String firstboot = "";
		try {
			firstboot = SystemProperties.getProperty("ro.runtime.firstboot");
			if (firstboot == null) {
				firstboot = "";
			}
		} catch (Exception e) {
		}
		return firstboot;
	}

	public static String getDeviceId2() {
		TelephonyManager tm = (TelephonyManager) SdkConfig.context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		return imei == null ? "" : imei;
	}

	/**
	 * @return 返回mac 地址 (WIFI 网卡物理地址)
	 */
	public static String getMacAddress() {
		WifiManager wifiMgr = (WifiManager) SdkConfig.context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiMgr.getConnectionInfo();
		String mac = info != null ? info.getMacAddress() : null;
		return mac == null ? "" : mac;
	}

	/**
	 * @return 获取手机品牌
	 */
	public static String getBrand() {
		String brand = Build.BRAND;
		return brand == null ? "" : brand;
	}

	public static String getBrandProp() {
		String brand = "";
		try {
			brand = SystemProperties.getProperty("ro.product.brand");
			if (brand == null) {
				brand = "";
			}
		} catch (Exception e) {
		}
		return brand;
	}

	/**
	 * @return 获取手机的厂商属性
	 */
	public static String getManufacturerProp() {
		String manufacturer = "";
		try {
			manufacturer = SystemProperties.getProperty("ro.product.manufacturer");
			if (manufacturer == null) {
				manufacturer = "";
			}
		} catch (Exception e) {
		}
		return manufacturer;
	}

	/**
	 * @return 获取设备型号
	 */
	public static String getModelProp() {
		// Unlike the brand and manufacturer getters, a thrown exception leaves model as null, so
		// null is returned.
		String model = null;
		try {
			model = SystemProperties.getProperty("ro.product.model");
			if (model == null) {
				model = "";
			}
		} catch (Exception e) {
		}
		return model;
	}

	/**
	 * @return 获取android id
	 */
	public static String getAndroidId() {
		return Settings.Secure.getString(SdkConfig.context.getContentResolver(), Settings.Secure.ANDROID_ID);

	}
	
	/**
	 * @return 获取序列号
	 */
	public static String getSerial(){
		String serialno = Build.SERIAL;
		// Build.UNKNOWN marks a serial the system could not supply; it is reported as "".
		return !serialno.equals(Build.UNKNOWN) ? serialno : "";
	}

	/**
	 * Prefers ro.boot.serialno and falls back to ro.serialno when that is empty; returns null if
	 * loading properties throws.
	 */
	public static String getSerialNoProp() {
		String serial = null;
		try {
			serial = SystemProperties.getProperty("ro.boot.serialno");
			if (StringUtil.isEmpty(serial)) {
				serial = SystemProperties.getProperty("ro.serialno");
			}
		} catch (Exception e) {
			serial = null;
		}
		return serial;
	}

	public static int getScreenHeight() {

		WindowManager wm = (WindowManager) SdkConfig.context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}

	public static int getScreenWidth() {
		WindowManager wm = (WindowManager) SdkConfig.context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	/**
	 * Reports an emulator when any getprop key contains "vbox" in any letter case.
	 */
	public static boolean isEmulator() {
		for (String key : SystemProperties.getPropertyNames()) {
			if (key.toLowerCase().contains("vbox")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Rooted when an su file exists in any of five binary directories; only existence is checked.
	 */
	public static boolean isRooted() {
		String[] paths = { "/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/" };
		for (String path : paths) {
			File rootFile = new File(path + "su");
			if (rootFile.exists()) {
				return true;
			}
		}
		return false;
	}

	public static boolean isGenuineDevice() {

		if (isEmulator()) {
			return false;
		}

		if (!DeviceIdValidator.isValidSerial(getAndroidId())) {
			return false;
		}
		// This gate decides whether the remaining checks run. An empty device id passes it,
		// because isValidImei accepts empty input.
		if (DeviceIdValidator.isValidImei(getDeviceId2()) || DeviceIdValidator.isValidAndroidId(getDeviceId2())) {
			if (!DeviceIdValidator.isValidMacAddress(getMacAddress(), getWifiSsid())) {
				return false;
			}

			// Each Build value must equal its getprop counterpart exactly, including case. A prop
			// getter that returned "" after a failed load makes the comparison fail for any
			// non-empty Build value.
			if (!getBrand().equals(getBrandProp())) {
				return false;
			}

			if (!Build.MODEL.equals(getModelProp())) {
				return false;
			}

			if (!Build.MANUFACTURER.equals(getManufacturerProp())) {
				return false;
			}

			// getSerialNoProp may return null, in which case equals yields false.
			if (!getSerial().equals(getSerialNoProp())) {
				return false;
			}

			return true;
		} else {
			return false;
		}
	}
}
