/*
 * Reports whether the device declares any camera feature, using the application context from
 * AppHelper.
 */
package cn.fendedex.assistant.util;

import android.content.pm.PackageManager;

import cn.fendedex.assistant.AppHelper;

/**
 * 设备能力
 */
public class DeviceUtil {

	/** 是否有摄像头 */
	public static boolean hasCamera() {
		return AppHelper.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
	}
}
