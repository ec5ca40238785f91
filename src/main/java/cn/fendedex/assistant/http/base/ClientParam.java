/*
 * Gathers client identity at construction: the OS constant, si, install channel and device id from
 * preferences, a pipe-separated device description in ex, and the package name and version from
 * the PackageManager. A DeviceInfo is created once and kept in a static field for later instances,
 * but each construction queries it again.
 */
package cn.fendedex.assistant.http.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.entity.constant.FloatViewConst;
import cn.fendedex.assistant.util.DeviceInfo;
import cn.fendedex.assistant.util.SharedPrefs;

public class ClientParam {
    private String os;
    private String si;
    private String device_id;
    private String ai;
    private String ex;
    private String pkg_name;
    private String ve_name;
    private int ve_code;

    public ClientParam(){
        this.init();
    }

    /**
     * Built from the context of the first ClientParam created and shared by every instance after
     * that.
     */
    private static DeviceInfo deviceInfo = null;

    private void init() {
        this.os = FloatViewConst.os;
        this.si = SharedPrefs.getSi();
        this.ai = AppHelper.getInstallChannel();
        this.device_id = SharedPrefs.getDeviceId();
        Context context = AppHelper.getContext();
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(context);
        }
        String deviceId = deviceInfo.getDeviceId(); //imei
        String subscriberId = deviceInfo.getSubscriberId(); //imsi
        String linePhoneNumber = deviceInfo.getPhoneNumber(); //mobi
        String netWorkType = deviceInfo.getNetworkType(); //net
        String screenWidth = "" + deviceInfo.getScreenWidth();
        String screenHeight = "" + deviceInfo.getScreenHeight();
        String macAdr = deviceInfo.getMacAddress();
        String screenDensity = "" + deviceInfo.getScreenDensity();
        boolean isrooted=deviceInfo.isRooted();

        StringBuilder sb = new StringBuilder();

        // Yields text such as brand:X|manufacturer:Y|...|root:false; values are joined by string
        // concatenation, so a null value appears as the word null.
        sb.append("brand:" + android.os.Build.BRAND).
                append("|manufacturer:" + android.os.Build.MANUFACTURER).
                append("|model:" + android.os.Build.MODEL).
                append("|os_v:" + android.os.Build.VERSION.RELEASE).
                append("|imei:" + deviceId).
                append("|imsi:" + subscriberId).
                append("|net:"+netWorkType).
                append("|mobi:"+linePhoneNumber).
                append("|resX:" + screenWidth).
                append("|resY:" + screenHeight).
                append("|mac:" + macAdr).
                append("|density:" + screenDensity).
                append("|root:" + isrooted);

        this.ex = sb.toString();

        try {
            PackageInfo info = AppHelper.getContext().getPackageManager().getPackageInfo(AppHelper.getContext().getPackageName(), 0);

            this.pkg_name = info.packageName;
            this.ve_name = info.versionName;//应用版本名称
            this.ve_code = info.versionCode;//应用版本号

        } catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
    }
}
