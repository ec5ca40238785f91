/*
 * Value holder for one installed app's label, package name, version name and version code.
 * getInstalledAppsHash fills all four through setters but reads back only the package name.
 */
package cn.fendedex.zeus.validatorsdk.device;

/**
 * 应用信息
 */
public final class AppInfo2 {
	/**
	 * 应用名称
	 */
	private String name;
	
	/**
	 * 应用包名
	 */
	private String packageName;
	
	/**
	 * 应用版本
	 */
	private String versionName;
	/**
	 * 应用内部版本号
	 */
	private int versionCode;
	public final String getPackageName()
	{
		return packageName;
	}

	public final void setVersionCode(int versionCode)
	{
		this.versionCode = versionCode;
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	public final void setPackageName(String packageName)
	{
		this.packageName = packageName;
	}
	public final void setVersionName(String versionName)
	{
		this.versionName = versionName;
	}
}
