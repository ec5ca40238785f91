/*
 * Mutable record for one installed game. It combines app data (label, package, channel, version)
 * with the matched game id, the floating-window switch and home-page counters. The version fields,
 * the sd_* fields and activitie_type_name have only setters here, so they are written but never
 * read through this class.
 */
package cn.fendedex.assistant.entity.game;

/**
 * 本机安装的一款平台游戏：匹配到的包名与游戏，status 为悬浮窗开关（1 开，0 关），
 * 以及首页“我的游戏”显示的商品统计
 */
public class GameInfo {

	/**
	 * gameId is the platform game matched to this package.
	 */
	private String gameId;
	private String appName;
	private String packageName;
	private String channelId;
	private int versionCode;
	private String versionName;
	/**
	 * status uses 1 for on and 0 for off. An unset field reads as 0, so a new record starts with
	 * the window off.
	 */
	private int status;
	private String img;
	/**
	 * Counters default to 0 when never set, so a missing statistic reads as zero.
	 */
	private int account_total_count;
	/**
	 * activitie_icon is readable, but its type name is write-only here.
	 */
	private String activitie_icon;
	private String activitie_type_name;
	private int coupon_num;
	private int gift_total_count;
	/**
	 * Discounts are doubles that default to 0.0, so a stored 0.0 reads the same as a value never
	 * set.
	 */
	private double rech_highest_discount;
	private double sd_highest_discount;
	private int sd_total_count;

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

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

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getAccount_total_count() {
		return account_total_count;
	}

	public void setAccount_total_count(int account_total_count) {
		this.account_total_count = account_total_count;
	}

	public String getActivitie_icon() {
		return activitie_icon;
	}

	public void setActivitie_icon(String activitie_icon) {
		this.activitie_icon = activitie_icon;
	}

	public void setActivitie_type_name(String activitie_type_name) {
		this.activitie_type_name = activitie_type_name;
	}

	public int getCoupon_num() {
		return coupon_num;
	}

	public void setCoupon_num(int coupon_num) {
		this.coupon_num = coupon_num;
	}

	public int getGift_total_count() {
		return gift_total_count;
	}

	public void setGift_total_count(int gift_total_count) {
		this.gift_total_count = gift_total_count;
	}

	public double getRech_highest_discount() {
		return rech_highest_discount;
	}

	public void setRech_highest_discount(double rech_highest_discount) {
		this.rech_highest_discount = rech_highest_discount;
	}

	public void setSd_highest_discount(double sd_highest_discount) {
		this.sd_highest_discount = sd_highest_discount;
	}

	public void setSd_total_count(int sd_total_count) {
		this.sd_total_count = sd_total_count;
	}
}
