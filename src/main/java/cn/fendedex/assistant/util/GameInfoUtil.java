/*
 * Helpers that link the device's installed packages to the platform's game catalog and launch
 * games. matchInstalledGames takes the non-system apps from getInstalledApps and keeps the catalog
 * entries from GameInfoStore whose package names match, copying version data onto them. getAppIcon
 * feeds saveGameIcon, which caches a PNG of an app's icon under the app's files directory. openApp
 * runs permission and manufacturer-guide checks before it starts a game, and the shared
 * guideEnabled flag turns the guide step off.
 */
package cn.fendedex.assistant.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;

import cn.fendedex.assistant.data.GameInfoStore;
import cn.fendedex.assistant.activity.guide.HuaweiHelperActivity;
import cn.fendedex.assistant.activity.guide.XiaomiHelperActivity;
import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.entity.client.AppInfo;
import cn.fendedex.assistant.entity.game.GameInfo;
import cn.fendedex.assistant.util.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class GameInfoUtil {
	
	/**
	 * When false, openApp skips the manufacturer helper screens and goes on to the permission-free
	 * launch path.
	 */
	public static boolean guideEnabled = true;
	
	/**
	 * 匹配已安装的游戏列表
	 */
	public static List<GameInfo> matchInstalledGames(Context context){
		
		List<AppInfo> tempInstalledApps = getInstalledApps(context); // 手机应用列表
		
		List<GameInfo> tempGameList = GameInfoStore.getGameInfoList(); // 平台游戏列表

		List<GameInfo> installedGames = new ArrayList<GameInfo>();
		
		// The outer loop runs over installed apps and the inner one over the catalog, so results
		// follow installed-app order; a package listed twice in the catalog is added twice.
		// Version code and name are written onto the GameInfo objects the store returned, not onto
		// copies.
		for(AppInfo info : tempInstalledApps){
			String tempPackageName = info.getPackageName();
			for(GameInfo gameInfo : tempGameList){
				if(gameInfo.getPackageName().equals(tempPackageName)){
					gameInfo.setVersionCode(info.getVersionCode());
					gameInfo.setVersionName(info.getVersionName());
					installedGames.add(gameInfo);
				}
			}
		}
		
		return installedGames;
	}
	
	
	public static List<GameInfo> getLocalGames(Context context){
		
		// A non-empty cached match list wins; a null or empty one falls back to the full catalog,
		// so an empty match result is never returned.
		if(AppContext.gameMatchDataList != null && !AppContext.gameMatchDataList.isEmpty()){
			return AppContext.gameMatchDataList;
		}
		return GameInfoStore.getGameInfoList();
	}
	
	
	/**
	 * 获得设备已安装的应用
	 * @return 应用列表
	 */
	public static List<AppInfo> getInstalledApps(Context context){
		
		ArrayList<AppInfo> retList = new ArrayList<AppInfo>();
		final PackageManager packageManager = context.getPackageManager();
		
		List<PackageInfo> tempPackageList = packageManager.getInstalledPackages(0);
		
		for (int i = 0; i < tempPackageList.size(); i++) {
		
			PackageInfo pi = tempPackageList.get(i);
			// Keeps only apps without the FLAG_SYSTEM bit: the AND yields 0 for a user-installed
			// app and a positive value when the bit is set, which drops the app.
			if((pi.applicationInfo.flags & pi.applicationInfo.FLAG_SYSTEM)<=0){
				AppInfo tmpInfo = new AppInfo();
				tmpInfo.setAppName(pi.applicationInfo.loadLabel(packageManager).toString());
				tmpInfo.setPackageName(pi.packageName);
				tmpInfo.setVersionName(pi.versionName);
				tmpInfo.setVersionCode(pi.versionCode);
				retList.add(tmpInfo);
			}
		}
		return retList;
	}
	
	
	/**
	 * 获得指定包名的App图标
	 * @param packageName 包名
	 * @return 应用图标
	 */
	public static Drawable getAppIcon(Context context, String packageName){
		
		Drawable icon = null;
		try {
			icon = context.getPackageManager()
					.getPackageInfo(packageName, 0).applicationInfo
					.loadIcon(context.getPackageManager());
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package is only logged; the method then returns null, which callers must
			// check.
			e.printStackTrace();
		}
		return icon;
	}
	
	
	/**
	 * 生成图标
	 */
	  public static String saveGameIcon(String packageName){
		  
		  Drawable icon = getAppIcon(AppHelper.getContext(), packageName);
		  
		  // A null icon means the package was not found; the empty string tells the caller that no
		  // file path exists.
		  if(icon == null){
			  return "";
		  }
		
		   String icon_PNG = "";
		   try {
	               // A drawable that is not a BitmapDrawable throws ClassCastException here, and
	               // the catch below leaves the result as "".
	               Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
	               String path= AppHelper.getContext().getFilesDir()+ "/games";
	               
	               // 文件夹不存在，则创建它 
	               File file = new File(path); 
	               if (!file.exists()) { 
	                   file.mkdirs(); 
	               } 
	               File iconFile=new File(file, packageName + ".png");
	               
	               // An existing file is reused as-is, so each package's icon is written once and
	               // not refreshed when the app updates.
	               if(!iconFile.exists()){
	                   FileOutputStream fos=new FileOutputStream(iconFile);
	                   try {
	                       // PNG is lossless, so the quality argument 50 has no effect on the
	                       // output.
	                       bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
	                   } finally {
	                       // Closing in finally releases the stream even when compress throws.
	                       fos.close();
	                   }
	                   Logger.info("GameInfoUtil", "saveGameIcon", "生成游戏图标" + packageName);
	               }
	               
	               // Reached only after the file was found or just written, so a non-empty result
	               // names a file on disk.
	               icon_PNG = iconFile.getAbsolutePath();
	              
	           }catch (Exception e){ 
	               e.printStackTrace(); 
	           } 
		   return icon_PNG;
	   }
	  
	
	
	/**
	 * 打开游戏
	 * @param activity 当前Activity
	 * @param packageName 游戏包名
	 */
	public static void openApp(Activity activity, String packageName) {
		
        // On Android 5.0 and later, where the usage-access settings screen exists, the launch is
        // blocked until usage-stats permission is granted; the user is sent to that screen and
        // openApp must be called again afterward.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && AppHelper.hasUsageAccessSettings()) { //5.0
            if (!AppHelper.hasUsageStatsPermission()) {
                AppHelper.showToast("请授权查看使用情况");
                activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                return;
            }
        }
		
        // Before KitKat, Xiaomi, Huawei and Oppo devices get a helper screen instead of the game
        // until SharedPrefs records the setting as checked; other manufacturers fall through to
        // the launch. Huawei and Oppo share one activity, told apart by the "type" extra.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && Build.MANUFACTURER != null
                && !SharedPrefs.isMiuiSettingChecked() && guideEnabled) {
            if (Build.MANUFACTURER.equalsIgnoreCase("XiaoMi")) {
                activity.startActivity(new Intent(activity, XiaomiHelperActivity.class));
                return;
            } else if (Build.MANUFACTURER.equalsIgnoreCase("HuaWei")) {
                Intent intent = new Intent(activity, HuaweiHelperActivity.class);
                intent.putExtra("type", "huawei");
                activity.startActivity(intent);
                return;
            } else if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
                Intent intent = new Intent(activity, HuaweiHelperActivity.class);
                intent.putExtra("type", "oppo");
                activity.startActivity(intent);
                return;
            }
        }

        // A blank package name does nothing, and a package with no launch intent shows a toast;
        // the launch itself uses the app-wide context, not the passed activity.
        if(!StringUtils.isBlank(packageName)){
               Intent launchIntent = AppContext.context.getPackageManager().getLaunchIntentForPackage(packageName);
               if (launchIntent == null) {
                   AppHelper.showToast("找不到应用");
               }else{
                   AppContext.context.startActivity(launchIntent);
               }
        }
	}
	
	
}
