/*
 * Gathers the stored id and facts about the device from DeviceInfo2 into one Params object and
 * posts its JSON to url through InitRequest.post. Set url before calling upload.
 */
package cn.fendedex.zeus.validatorsdk.http.report;

import cn.fendedex.zeus.validatorsdk.d.Params;
import cn.fendedex.zeus.validatorsdk.device.DeviceInfo2;
import cn.fendedex.zeus.validatorsdk.storage.IdStore;

/**
 * 上报设备信息
 */
public final class DeviceReport {
	public static String url;

	public static boolean upload() {
		try {
			Params params = new Params();
			// This is the same call InitRequest.init uses for its zaid, so both requests carry the
			// same id.
			params.zaid = IdStore.loadOrCreateId();
			params.android_id = DeviceInfo2.getAndroidId();
			params.serial_no = DeviceInfo2.getSerial();
			params.serial_no_p = DeviceInfo2.getSerialNoProp();
			params.mac = DeviceInfo2.getMacAddress();
			params.ssid = DeviceInfo2.getWifiSsid();
			params.brand = DeviceInfo2.getBrand();
			params.brand_p = DeviceInfo2.getBrandProp();
			params.manufactor_p = DeviceInfo2.getManufacturerProp();
			params.model_p = DeviceInfo2.getModelProp();
			params.width = DeviceInfo2.getScreenWidth();
			params.height = DeviceInfo2.getScreenHeight();
			params.app_md5 = DeviceInfo2.getInstalledAppsHash();
			params.is_root = DeviceInfo2.isRooted();
			params.is_vbox = DeviceInfo2.isEmulator();
			params.is_local_valid = DeviceInfo2.isGenuineDevice();
			// post gives null for a null url or a non-200 status, so true means only that the
			// server answered 200.
			return InitRequest.post(url, params.toJson().toString()) != null;
		} catch (Exception e) {
			// Any failure while collecting or sending ends as false, with nothing retried.
			return false;
		}
	}
}
