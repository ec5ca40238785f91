/*
 * Plain holder for one installed app's label, package name and both version forms.
 */
package cn.fendedex.assistant.entity.client;

/**
 * 设备上安装的一个应用
 */
public class AppInfo {

	private String appName;
	private String packageName;
	private String versionName;
	/**
	 * versionCode is the numeric version Android compares for upgrades; versionName is only
	 * display text.
	 */
	private int versionCode;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

}
