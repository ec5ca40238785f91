/*
 * Opens the system "app info" settings screen for a given package. openAppDetail builds the
 * settings intent only on API 9 and above, then asks isIntentAvailable whether any activity can
 * handle it. If one can, the activity is started; otherwise only an error is logged.
 */
package cn.fendedex.assistant.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import cn.fendedex.assistant.util.log.Logger;

import java.util.List;

/**
 * 该工具类的作用在于：简化跳转到当前app的详细设置界面的步骤
 *
 * android 2.3之后，可以使用此方法跳转到“应用程序信息”界面；
 */
public class AppSettingsHelper {

    private static final String TAG = AppSettingsHelper.class.getSimpleName();
    /**
     * sdk версия 9（Android 2.3）之后才能使用
     */
    public static void openAppDetail(Context context, String packageName) {
        final int apiLevel = Build.VERSION.SDK_INT;
        Intent intent = null;
        // Below API 9 the intent stays null, and isIntentAvailable treats null as unavailable, so
        // older devices reach the log branch.
        if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) {
            intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package name becomes a "package:" URI, which is how the details screen is told
            // which app to show.
            intent.setData(Uri.fromParts("package", packageName, null));
        }
        if (isIntentAvailable(context, intent)) {
            context.startActivity(intent);
        } else {
            Logger.error(TAG, "openAppDetailActivity", "intent is not available!");
        }
    }

    /**
     * 检查一个Intent是否可用
     *
     * @param context
     * @param intent
     * @return
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES);
        // True when at least one activity resolves the intent; an empty result list gives false.
        return list.size() > 0;
    }

}
