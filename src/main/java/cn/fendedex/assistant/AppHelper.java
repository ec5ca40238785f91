/*
 * Static helpers that reach Android through the shared AppContext.context and AppContext.handler,
 * so methods touching them need AppContext set up before being called. They send login-state and
 * registration broadcasts, post toasts, report analytics events through the Tencent StatService
 * SDK, read assets and copy them into the app's internal files directory, and build storage paths.
 * They also read manifest meta-data, package version info and usage-access support.
 * getInstallChannel and getShopChannelId both read the same InstallChannel meta-data through
 * getMetaData, and the asset-copy overloads build on getAssetManager and FileUtil.
 */
package cn.fendedex.assistant;

import android.annotation.SuppressLint;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;

import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.util.FileUtil;
import cn.fendedex.assistant.util.IoUtils;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.log.Logger;

import com.tencent.stat.StatService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Properties;

//通用app辅助函数
public class AppHelper {

    public static final boolean ENABLE_STAT = false;
    public static final boolean ENABLE_LOG = false;

    /**
     * Returns the process-wide context held by AppContext; the null checks in the broadcast
     * helpers below show it can be unset.
     */
    public static Context getContext() {
        return AppContext.context;
    }

    // 检查本地登录状态，登录过期发出token过期广播
    public static boolean isTokenValid() {
        // An empty stored token counts as logged out: a TOKEN_EXPIRED broadcast is sent, but only
        // when a context exists, and false is returned. Any non-empty token is accepted without
        // checking expiry.
        if (StringUtils.isEmpty(SharedPrefs.getToken())) {
            Intent intent = new Intent("cn.fendedex.assistant.action.TOKEN_EXPIRED");
            if (AppContext.context != null)
                AppContext.context.sendBroadcast(intent);
            return false;
        }
        return true;
    }
    public static void sendRegisterBroadcast(){
        // Sent with no extras, and skipped silently when no context is available.
        Intent intent = new Intent("cn.fendedex.assistant.action.registe");
        if (AppContext.context != null) {
            AppContext.context.sendBroadcast(intent);
        }
    }

    public static void showToast(final int resId) {
        // Display is deferred to the thread of AppContext.handler instead of running on the
        // caller's thread.
        AppContext.handler.post(new ToastResRunnable(resId));
    }

    public static void showToast(final String text) {
        AppContext.handler.post(new ToastTextRunnable(text));
    }

    /**
     * Has an empty body, so calls routed here record nothing.
     */
    public static void trackEventStub(String eventId) {
    }

    public static void trackEvent(String eventId) {
        // Sends a custom event with an empty-string argument.
        StatService.trackCustomEvent(AppContext.context, eventId, "");
    }

    public static void trackKeyValueEvent(String eventId, String param) {
        // Properties is a Hashtable, so a null param throws NullPointerException here; callers
        // must pass non-null values.
        Properties properties = new Properties();
        properties.setProperty("param", param);
        StatService.trackCustomKVEvent(AppContext.context, eventId, properties);
    }

    public static void trackGameEvent(String eventId, String gameId, String param) {
        // gameId and param travel as two keys of one event, and both must be non-null for the same
        // Hashtable reason.
        Properties properties = new Properties();
        properties.setProperty("gameId", gameId);
        properties.setProperty("param", param);
        StatService.trackCustomKVEvent(AppContext.context, eventId, properties);
    }

    public static Drawable loadAssetDrawable(String assetPath) {
        Drawable drawable = null;
        InputStream is = null;
        try {
            is = AppContext.context.getAssets().open(assetPath);
            // The asset stream is decoded into a bitmap drawable; on IOException null is returned,
            // so callers must handle a null drawable.
            drawable = new BitmapDrawable(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on both paths, covering the case where open succeeded but decoding threw.
            IoUtils.closeQuietly(is);
        }

        return drawable;
    }

    /**
     * Unlike the other asset helpers, IOException propagates here and the caller owns closing the
     * returned stream.
     */
    public static InputStream openAsset(String asset) throws IOException {
        return AppContext.context.getAssets().open(asset);
    }

    public static String readAssetText(String asset) {
        InputStream is = null;
        // Starts empty so a missing or unreadable asset yields "" rather than null.
        String text = "";
        try {
            is = openAsset(asset);
            // The buffer is sized by available() and filled in one read, then decoded with the
            // platform default charset, which is UTF-8 on Android.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            text = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(is);
        }

        return text;
    }

    public static AssetManager getAssetManager() {
        return AppContext.context.getAssets();
    }

    /**
     * Free space on the partition holding the internal files dir: block size times available
     * blocks, divided by a double so megabytes keep their fraction. E.g. 4096-byte blocks × 256000
     * free = 1,048,576,000 bytes / 1,048,576 = 1000.0.
     */
    public static double getAvailableStorageMb() {
        String fileDir = AppContext.context.getFilesDir().getPath();
        StatFs sf = new StatFs(fileDir);
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        return blockSize * availCount / (1024.0 * 1024.0);
    }

    public static String getFilesDirPath() {
        // The html and resource dirs below append to this path, e.g. a files dir of
        // /data/data/pkg/files gives /data/data/pkg/files/html.
        return AppHelper.getContext().getFilesDir().getAbsolutePath();
    }

    private static final String HTML_DIR = "/html";

    public static String getHtmlDir() {
        return getFilesDirPath() + HTML_DIR;
    }

    private static final String RESOURCE_DIR = "/resource";

    public static String getResourceDir() {
        return getFilesDirPath() + RESOURCE_DIR;
    }

    /**
     * Returns exactly the same path as getResourceDir.
     */
    public static String getResourceDirFallback() {
        return getFilesDirPath() + RESOURCE_DIR;
    }

    private static final String SCREENCAP_DIR = "/assistant/screencap/";

    public static String getScreencapDir() {
        // Built on shared external storage rather than the private files dir; the trailing slash
        // lets callers append a file name directly.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + SCREENCAP_DIR;
    }

    public static int dpToPx(int dp) {
        // 获取屏幕密度
        float scale = AppContext.context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative results half up, e.g. 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dp * scale + 0.5f); // 四舍五入取整
    }


    public static String getNowTimestamp() {
        // A new formatter per call means no instance is shared across threads. Output uses the
        // default time zone with a 24-hour clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    /**
     * 如果文件不存在，将asset中的文件拷贝到目标目录
     */
    public static boolean copyAssetIfAbsent(String assetPath, String targetDir, String targetFilename) {
        // An empty asset path or dir returns false before any file-system work; the filename must
        // also not be whitespace-only.
        if (StringUtils.isEmpty(assetPath) || StringUtils.isEmpty(targetDir)
                || StringUtils.isBlank(targetFilename)) {
            return false;
        }

        // targetDir is relative to the internal files dir, e.g. targetDir "html" with filename
        // "a.js" gives <filesDir>/html/a.js.
        File targetDirFile = new File(getContext().getFilesDir().getAbsolutePath() + "/" + targetDir);
        if (!targetDirFile.exists()) {
            // mkdirs also creates missing parents for nested values such as "a/b".
            targetDirFile.mkdirs();
        }

        File targetFile = new File(targetDirFile.getAbsolutePath() + "/" + targetFilename);
        // An existing file is never overwritten, and true is returned in that case as well.
        if (!targetFile.exists()) {
            try {
                // The asset stream is handed to FileUtil.writeToFile and is not closed in this
                // method.
                InputStream in = getAssetManager().open(assetPath);
                FileUtil.writeToFile(in, targetFile.getAbsolutePath(), false);
            } catch (IOException e) {
                // Any failure to open or write is logged and reported as false.
                Logger.debug("FendedexApp", "moveFile", "移动文件出现异常", e);
                return false;
            }
        }

        return true;
    }

    public static String getInstallChannel() {
        return AppHelper.getMetaData("InstallChannel");
    }

    /**
     * Parses the numeric suffix of a channel of the form shop_<n>, e.g. "shop_12" gives 12.
     * "shop_x", any value without the prefix, and the getMetaData fallback all give -1.
     */
    public static int getShopChannelId() {
        String installChannel = AppHelper.getMetaData("InstallChannel");
        if (installChannel.startsWith("shop_")) {
            String installChannelId = installChannel.substring("shop_".length());
            try {
                return Integer.parseInt(installChannelId);
            } catch (Exception e) {
            }
        }

        return -1;
    }

    /**
     * A missing key and a failed package lookup both return the same fixed fallback literal, so
     * callers cannot tell them apart from a real value equal to it.
     */
    public static String getMetaData(String key) {
        String value = "";
        try {
            PackageManager pm = AppContext.context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(AppHelper.getContext().getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            // Bundle.getString returns null when the entry is not a String, so integer manifest
            // values also take the fallback.
            value = metaData.getString(key);
            if (value == null) {
                value = "8868";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            value = "8868";
        }
        return value;
    }

    public static String getVersionName() {
        String versionName = null;
        try {
            versionName =
                    AppHelper.getContext().getPackageManager()
                            .getPackageInfo(AppHelper.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Only a NameNotFoundException leads to "unknown".
            versionName = "unknown";
        }
        return versionName;
    }

    public static int getVersionCode() {
        // This default of 1 is returned if the package lookup throws.
        int versionCode = 1;
        try {
            versionCode =
                    AppHelper.getContext().getPackageManager()
                            .getPackageInfo(AppHelper.getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 如果文件不存在，将asset中的文件拷贝到目标目录（文件名相同）
     */
    public static boolean copyAssetIfAbsent(String assetFilename, String targetDir) {
        // The asset path is reused as the target file name.
        return copyAssetIfAbsent(assetFilename, targetDir, assetFilename);
    }

    /**
     * 是否有使用情况设置的界面
     */
    public static boolean hasUsageAccessSettings() {
        // True when at least one activity resolves the usage-access settings intent; any exception
        // is reported as false.
        try {
            PackageManager packageManager = AppContext.context.getPackageManager();
            Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
            List queryIntentActivities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            return queryIntentActivities.size() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 是否有获取应用列表的权限
     */
    @SuppressLint("NewApi")
    public static boolean hasUsageStatsPermission() {
        try {
            // Queries from epoch 0 to now. Without usage-access permission the list comes back
            // empty, so a non-empty list is taken as proof that access is granted.
            long currentTimestamp = System.currentTimeMillis();
            UsageStatsManager usageStatsManager = (UsageStatsManager) AppContext.context.getSystemService(Context.USAGE_STATS_SERVICE);
            List<UsageStats> usageStatsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, currentTimestamp);
            if (usageStatsList == null || usageStatsList.isEmpty()) {
                return false;
            }
            return true;
        } catch (Exception e) {
        }
        // Exceptions from the service lookup or query also end here as false.
        return false;
    }

}
