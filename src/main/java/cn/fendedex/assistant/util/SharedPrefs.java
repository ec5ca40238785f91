/*
 * Stores the app's settings, the signed-in user's fields, server-supplied URLs and texts, and
 * small caches in one Android SharedPreferences file, through static getters and setters. Each
 * accessor first makes sure the shared static preferences handle exists, obtaining it lazily from
 * the application context. It then either reads a key with a fixed default, or writes through an
 * editor and commit(). The app configuration is kept as one Gson JSON string and decoded anew on
 * every call, so the config getters each work on a fresh object and fall back to built-in values.
 * Writers are synchronized on the class, while most readers are not.
 */
package cn.fendedex.assistant.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.entity.CacheEntity;
import cn.fendedex.assistant.entity.client.AppConfigData;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.entity.game.EquipStore;
import cn.fendedex.assistant.entity.game.GameSearchTextAndUrl;
import cn.fendedex.assistant.entity.game.TextUrl;
import cn.fendedex.assistant.entity.homepage.KefuEnter;
import cn.fendedex.assistant.entity.homepage.NavigateLogo;
import cn.fendedex.assistant.entity.order.OrderShareTextAndUrl;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.http.vo.model.other.HotSearchKeyModel;
import cn.fendedex.assistant.http.vo.model.other.RegisteGuideModel;
import cn.fendedex.assistant.http.vo.model.user.RegisterModel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SharedPrefs {

	/**
	 * The file name passed to getSharedPreferences; every key below lives in this single file, and
	 * the constant is public so other code can open the same store.
	 */
	public static final String PREFS_NAME = "cn.fendedex.assistant.prefs";
	
	/**
	 * The whole AppConfigData is stored under this one key as JSON rather than one key per field,
	 * which is why every config getter decodes it again.
	 */
	private static final String APP_CONFIG_DATA_KEY = "cn.fendedex.assistant.prefs.app.config.data";
	
	/**
	 * These strings are what is actually written on the device, so changing a value here leaves
	 * earlier saved data under the old name unreachable; the user keys in this group are written
	 * together by saveMemberInfo and reset by clearUserInfo.
	 */
	private static final String BALANCE_KEY = "cn.fendedex.assistant.prefs.user.balance";
	private static final String UID_KEY = "cn.fendedex.assistant.prefs.user.uid";
	private static final String NICKNAME_KEY = "cn.fendedex.assistant.prefs.user.nickname";
	private static final String HEAD_IMG_KEY = "cn.fendedex.assistant.prefs.user.head.img";
	private static final String MOBILE_KEY = "cn.fendedex.assistant.prefs.user.mobile";
	private static final String PAY_PWD_SET_KEY = "cn.fendedex.assistant.prefs.user.is.set.pay.pwd";
	private static final String QQ_KEY = "cn.fendedex.assistant.prefs.user.qq";
	private static final String PWD_QUESTION_SET_KEY = "cn.fendedex.assistant.prefs.user.is.set.pwd.question";
	private static final String TOKEN_KEY = "cn.fendedex.assistant.prefs.user.token";
	private static final String BIRTHDAY_KEY = "cn.fendedex.assistant.prefs.user.birthday";
	private static final String BLACKLIST_KEY = "cn.fendedex.assistant.prefs.user.blacklist";
	private static final String FOLLOW_WX_KEY = "cn.fendedex.assistant.prefs.user.follow.wx";
	private static final String HAD_AUTH_KEY = "cn.fendedex.assistant.prefs.user.had.auth";
	
	private static final String SERVER_URL_KEY = "cn.fendedex.assistant.prefs.server.url";
	private static final String CFG_URL_KEY = "cn.fendedex.assistant.prefs.cfg.url";
	private static final String IMAGE_SERVER_URL_KEY = "cn.fendedex.assistant.prefs.image.server.url";
	private static final String TRADE_DETAIL_URL_KEY = "cn.fendedex.assistant.prefs.user.trade.detail.url";
	private static final String WITHDRAW_URL_KEY = "cn.fendedex.assistant.prefs.user.withdraw.url";
	private static final String HELP_URL_KEY = "cn.fendedex.assistant.prefs.user.help.url";
	private static final String LOG_UPLOAD_URL_KEY = "cn.fendedex.assistant.prefs.user.log.upload.url";
	private static final String PUSH_ONEHOUR_MAX_KEY = "cn.fendedex.assistant.prefs.user.push.onehour.max";
	private static final String USERCENTER_REGISTER_NOTICE_TEXT_KEY = "cn.fendedex.assistant.prefs.usercenter.register.notice.text";
	private static final String KEFU_VERIFY_URL_KEY = "cn.fendedex.assistant.prefs.kefu.verify.url";
	private static final String INVITE_REGISTER_URL_KEY = "cn.fendedex.assistant.prefs.user.invite.register.url";
	private static final String INVITE_REGISTER_TEXT_KEY = "cn.fendedex.assistant.prefs.user.invite.register.text";
	private static final String HOMEPAGE_TEXTLINK_URL_KEY = "cn.fendedex.assistant.prefs.user.homepage.textlink.url";
	private static final String HOMEPAGE_TEXTLINK_TEXT_KEY = "cn.fendedex.assistant.prefs.user.homepage.textlink.text";
	private static final String JPUSH_REG_ID_KEY = "cn.fendedex.assistant.prefs.jpush.regid";
	private static final String JPUSH_REG_ID_SENT_KEY = "cn.fendedex.assistant.prefs.jpush.regid.sent";
	private static final String SI_KEY = "cn.fendedex.assistant.prefs.si";
	private static final String TMP_USERNAME_KEY = "cn.fendedex.assistant.prefs.tmp.username";
	private static final String RESOURCE_VERSION_KEY = "cn.fendedex.assistant.prefs.resource.version";
	private static final String GAME_WHITE_LIST_VERSION_KEY = "cn.fendedex.assistant.prefs.game.white.list.version";
	private static final String MIUI_SETTING_CHECKED_KEY = "cn.fendedex.assistant.prefs.miui.setting.checked";
	private static final String PACKAGE_LAST_UPLOAD_KEY = "cn.fendedex.assistant.prefs.package.last_upload";
	private static final String FUZZY_MATCHING_LIST_HASH_KEY = "cn.fendedex.assistant.prefs.game.fuzzy.matching.list.hash";
	
	/**
	 * Keys with the short "pref_" prefix and keys with the long prefix share the same file, and
	 * each must stay exactly as written for existing values to be found.
	 */
	private static final String WIFI_DOWNLOAD_SWITCH_KEY = "pref_wifi_download_switcher";
	private static final String GIFT_MSG_REMIND_KEY = "cn.fendedex.assistant.prefs.gift.msg.remind.status";
	private static final String CUSTOMER_MSG_REMIND_KEY = "cn.fendedex.assistant.prefs.customer.msg.remind.status";
	private static final String SYSTEM_MSG_REMIND_KEY = "cn.fendedex.assistant.prefs.system.msg.remind.status";
	private static final String GAME_SEARCH_HISTORY_KEY = "cn.fendedex.assistant.prefs.game.search.history";
	private static final String GAME_SELL_SEARCH_HISTORY_KEY = "cn.fendedex.assistant.prefs.game.sell.search.history";
	private static final String SERVER_SEARCH_HISTORY_KEY = "cn.fendedex.assistant.prefs.server.search.history";
	private static final String GAME_PUBLISHED_HISTORY_KEY = "cn.fendedex.assistant.prefs.game.published.history";
	private static final String GAME_BOUGHT_HISTORY_KEY = "cn.fendedex.assistant.prefs.game.bought.history";
	private static final String NO_DISTURB_STATUS_KEY = "cn.fendedex.assistant.prefs.no.disturb.status";
	private static final String NO_DISTURB_START_KEY = "cn.fendedex.assistant.prefs.no.disturb.time.start";
	private static final String NO_DISTURB_END_KEY = "cn.fendedex.assistant.prefs.no.disturb.time.end";
	private static final String FLOAT_VIEW_TIPS_KEY = "pref_is_show_hide_floatview_tips";
	private static final String REGISTE_GUIDE_URL_KEY = "pref_registe_guide_url";
	private static final String REGISTE_GUIDE_TEXT_KEY = "pref_registe_guide_text";
	private static final String REGISTE_GUIDE_MODIFY_TIME_KEY = "pref_registe_guide_modify_time";
	private static final String FV_LAST_MESSAGE_ID_KEY = "cn.fendedex.assistant.prefs.fv.last.message.id";
	private static final String PUBLISH_WEIXIN_NO_NOTICE_KEY = "pref_publish_weixin_no_notice";
	private static final String SC_ASK_KEY = "pref_sc_ask";
	private static final String PATCH_ID_KEY = "pref_patch_id";
	private static final String REMINDER_ORDER_TIME_KEY = "pref_reminder_order_time";
	private static final String HOT_GAME_LIST_KEY = "cn.fendedex.assistant.prefs.hot.game.list";
	private static final String WIFI_DOWNLOAD_WAIT_KEY = "cn.fendedex.assistant.prefs.wifi.download.wait";
	private static final String MAIN_SPLASH_KEY = "cn.fendedex.assistant.prefs.main_splash";

	/**
	 * 10*60*1000 = 600,000 ms; the int product fits without overflow and widens to long, and
	 * saveHotSearchKeys adds it to the current time to set the cache expiry.
	 */
	private static final long CACHE_EXPIRE_MILLIS =  10*60*1000;//缓存有效10分钟
	
	/**
	 * Single handle shared by every method, filled lazily by initPreferences and never reset
	 * afterwards.
	 */
	private static SharedPreferences preferences = null;
	public static final String TAG = SharedPrefs.class.getSimpleName();
	
	/**
	 * Fills the handle only when AppHelper already has a context; callers need that context set
	 * before their first access, otherwise the field stays null and the caller's next line throws
	 * NullPointerException.
	 */
	private static void initPreferences(){
		if(preferences == null && AppHelper.getContext() != null){
			// Because the same name is used every time, all methods read and write one file whose
			// values persist across process restarts.
			preferences = AppHelper.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
		}
	}
	
	public static boolean isScAsk(){
		if(preferences == null){
			initPreferences();
		}
		// Returns true until setScAsk has stored a value.
		return preferences.getBoolean(SC_ASK_KEY, true);
	}
	
	public static void setScAsk(boolean value){
		if(preferences == null){
			initPreferences();
		}
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(SC_ASK_KEY, value);
		// commit() writes synchronously; its boolean result is dropped here, unlike in the private
		// put helpers, which return it.
		editor.commit();
	}
	
	/**
	 * 订单提醒发货时间
	 */
	public static long getReminderOrderTime(){
		if(preferences == null){
			initPreferences();
		}
		
		// 0 means no reminder time has been stored yet.
		return preferences.getLong(REMINDER_ORDER_TIME_KEY, 0);
	}
	
	public static void setReminderOrderTime(long value){
		if(preferences == null){
			initPreferences();
		}
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(REMINDER_ORDER_TIME_KEY, value);
		editor.commit();
	}
	
	public static void setDeviceId(String value){
		if(preferences == null){
			initPreferences();
		}
		
		SharedPreferences.Editor editor = preferences.edit();
		// Stored under the literal key "deviceId" rather than a prefixed constant, so getDeviceId
		// must keep using the same literal.
		editor.putString("deviceId", value);
		editor.commit();
	}
	
	public static String getDeviceId(){
		if(preferences == null){
			initPreferences();
		}
		
		// An empty string means no id has been saved.
		return preferences.getString("deviceId", "");
	}
	
	/**
	 * All six banner fields go into one editor, so a single commit stores them together; a null
	 * model writes nothing and returns false.
	 */
	public static synchronized boolean saveSplashBanner(BannerByTagModel model){
		if(preferences == null){
			initPreferences();
		}
		
		if(model != null){
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("splash_banner_name", model.getName());
			editor.putString("splash_banner_image", model.getImage_url());
			editor.putString("splash_banner_link", model.getLink());
			editor.putInt("splash_banner_weight", model.getWeight());
			editor.putString("splash_banner_start_time", model.getStart_time());
			editor.putString("splash_banner_end_time", model.getEnd_time());
			// Returns commit's result, which is false when the write to storage fails.
			return editor.commit();
		}
		return false;
	}
	
	public static BannerByTagModel getSplashBanner(){
		if(preferences == null){
			initPreferences();
		}
		
		String name = preferences.getString("splash_banner_name", "");
		String imageUrl = preferences.getString("splash_banner_image", "");
		String link = preferences.getString("splash_banner_link", "");
		// An unset weight reads as 0.
		int weight = preferences.getInt("splash_banner_weight", 0);
		String start_time = preferences.getString("splash_banner_start_time", "");
		String end_time = preferences.getString("splash_banner_end_time", "");
		BannerByTagModel banner = null;
		
		// Only the image URL decides whether a banner exists: with no stored image the method
		// returns null even if other banner fields were saved, so callers must null-check.
		if(!imageUrl.equals("")){
			banner = new BannerByTagModel();
			banner.setName(name);
			banner.setImage_url(imageUrl);
			banner.setLink(link);
			banner.setWeight(weight);
			banner.setStart_time(start_time);
			banner.setEnd_time(end_time);
		}
		
		return banner;
	}
	
	/**
	 * Shared writer for the one-key string setters. A null value is rejected before any editor is
	 * opened, so the old stored value stays and the method returns false; for example
	 * setToken(null) keeps the previous token.
	 */
	private static synchronized boolean putString(String key, String value){
		if(preferences == null){
			initPreferences();
		}
		
		if(value != null){
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(key, value);
			return editor.commit();
		}
		return false;
	}
	
	/**
	 * Returns defValue when the key has never been written; a key that was stored with another
	 * type makes the underlying getString throw ClassCastException, so each key must always be
	 * written with one type.
	 */
	private static String getString(String key, String defValue){
		if(preferences == null){
			initPreferences();
		}
		
		return preferences.getString(key, defValue);
	}
	
	/**
	 * Same pattern as putString without a null check, since a primitive value cannot be null.
	 */
	private static synchronized boolean putLong(String key, long value){
		if(preferences == null){
			initPreferences();
		}
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(key, value);
		return editor.commit();
	}
	
	/**
	 * Used with keys written by putLong only; reading a key stored as int or another type throws
	 * ClassCastException.
	 */
	private static long getLong(String key, long defValue){
		if(preferences == null){
			initPreferences();
		}
		
		return preferences.getLong(key, defValue);
	}
	
	/**
	 * Same pattern as putString without a null check, since a primitive value cannot be null.
	 */
	private static synchronized boolean putInt(String key, int value){
		if(preferences == null){
			initPreferences();
		}
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		return editor.commit();
	}
	
	/**
	 * The int keys read here must only ever be written with putInt, or the read throws
	 * ClassCastException.
	 */
	private static int getInt(String key, int defValue){
		if(preferences == null){
			initPreferences();
		}
		
		return preferences.getInt(key, defValue);
	}
	
	/**
	 * Same pattern as putString without a null check; the Boolean-taking setters below are unboxed
	 * into this parameter.
	 */
	private static synchronized boolean putBoolean(String key, boolean value){
		if(preferences == null){
			initPreferences();
		}
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}
	
	private static boolean getBoolean(String key, boolean defValue){
		if(preferences == null){
			initPreferences();
		}
		
		return preferences.getBoolean(key, defValue);
	}
	
	/**
	 * After removal, later reads return the caller's default instead of a stored value.
	 */
	private static synchronized boolean remove(String key) {
		if (preferences == null) {
			initPreferences();
		}
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(key);
		return editor.commit();
	}

	/**
	 * Serializes the whole config and replaces any earlier JSON. If toJson throws, the exception
	 * is swallowed and commit() runs with nothing staged, so the previous JSON stays and the
	 * commit result is still returned.
	 */
	public static synchronized boolean saveAppConfig(AppConfigData cd){
		if(preferences == null){
			initPreferences();
		}
		
		SharedPreferences.Editor editor = preferences.edit();
		try {
			// Gson turns a null cd into the text "null", which getAppConfig later decodes to null
			// and replaces with a default object.
			String json = new Gson().toJson(cd);
			editor.putString(APP_CONFIG_DATA_KEY, json);
		} catch (Exception e) {}
		return editor.commit();
	}
	
	/**
	 * Never returns null: an empty stored string makes Gson return null, a parse error is caught
	 * and printed, and both paths end in a new default AppConfigData. The finally block covers any
	 * path that still leaves ret null; because each call decodes anew, changes to the returned
	 * object are only kept if it is passed to saveAppConfig.
	 */
	public static AppConfigData getAppConfig(){
		if(preferences == null){
			initPreferences();
		}
		
		AppConfigData ret = null;
		try {
			String json = preferences.getString(APP_CONFIG_DATA_KEY, "");
			ret = new Gson().fromJson(json, AppConfigData.class);
			if(ret == null){
				ret = new AppConfigData();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(ret == null){
				ret = new AppConfigData();
			}
		} finally {
			if(ret == null){
				ret = new AppConfigData();
			}
		}
		return ret;
	}
	
	/**
	 * 判断是否豌豆荚游戏
	 * @param name
	 */
	public static boolean isWandoujiaGame(String name){
		try {
			// Any exception here, such as a null list in the decoded config, is caught below and
			// the method returns false.
			if(getAppConfig().wandoujia_games.contains(name)){
				return true;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	public static void setDownloadSwitch(boolean value){
		// Read-modify-write of the whole config: every other field is carried over from the stored
		// JSON, and the flag is stored as 1 for true and 0 for false.
		AppConfigData appConfigData = getAppConfig();
		appConfigData.download_switch = value?1:0;
		saveAppConfig(appConfigData);
	}
	
	public static String getAppWebUrl(){
		AppConfigData appConfigData = getAppConfig();
		// Used only when the config has no app_web_url; unlike the getters below, only null
		// triggers this fallback, so an empty stored string is returned as it is.
		String app_web_url = "http://app.example/";

		if(appConfigData != null && appConfigData.app_web_url != null){
			app_web_url = appConfigData.app_web_url;
		}
		return app_web_url;
	}
	
	public static String getDrawRedenvelopesText(){
		AppConfigData appConfigData = getAppConfig();
		String draw_redenvelopes_text = "";
		
		// Only a value that passes StringUtils.isNotEmpty replaces the empty default, a stricter
		// test than getAppWebUrl's plain null check.
		if(appConfigData != null && StringUtils.isNotEmpty(appConfigData.draw_redenvelopes_text)){
			draw_redenvelopes_text = appConfigData.draw_redenvelopes_text;
		}
		
		return draw_redenvelopes_text;
	}
	
	/**
	 * 浮窗视图跳转帮助页
	 */
	public static TextUrl getFvHelpTextUrl(){
		AppConfigData appConfigData = getAppConfig();
		// Starts from an empty TextUrl, so when the config has none the caller still gets an
		// object rather than null.
		TextUrl fv_help_text_url = new TextUrl();
		
		if(appConfigData != null && appConfigData.fv_help_text_url != null){
			fv_help_text_url = appConfigData.fv_help_text_url;
		}
		
		return fv_help_text_url;
	}
	
	public static String getVoiceVcodePhone(){
		AppConfigData appConfigData = getAppConfig();
		String voice_vcode_phone = "";
		
		if(appConfigData != null && StringUtils.isNotEmpty(appConfigData.voice_vcode_phone)){
			voice_vcode_phone = appConfigData.voice_vcode_phone;
		}
		
		return voice_vcode_phone;
	}
	
	public static String getSdkChannelId(){
		AppConfigData appConfigData = getAppConfig();
		// The built-in channel id returned when the config value fails the isNotEmpty test.
		String sdk_channel_id = "20";
		
		if(appConfigData != null && StringUtils.isNotEmpty(appConfigData.sdk_channel_id)){
			sdk_channel_id = appConfigData.sdk_channel_id;
		}
		
		return sdk_channel_id;
	}
	
	public static String getSdkChannelName(){
		AppConfigData appConfigData = getAppConfig();
		// The built-in display name returned when the config has none.
		String sdk_channel_name = "示例客户端";
		
		if(appConfigData != null && StringUtils.isNotEmpty(appConfigData.sdk_channel_name)){
			sdk_channel_name = appConfigData.sdk_channel_name;
		}
		
		return sdk_channel_name;
	}
	
	public static String getJdcardAccessUrl() {
		AppConfigData appConfigData = getAppConfig();
		String url = "";
		
		// An empty result means no such URL is configured.
		if (appConfigData != null && StringUtils.isNotEmpty(appConfigData.jdcard_access_url)) {
			url = appConfigData.jdcard_access_url;
		}
		
		return url;
	}
	
	public static NavigateLogo getNavigateLogo(){
		AppConfigData appConfigData = getAppConfig();
		// Unlike getFvHelpTextUrl, this getter and the next three object getters return null when
		// the config lacks the entry, so callers must check.
		NavigateLogo navigateLogo = null;
		
		if (appConfigData != null && appConfigData.navigate_logo != null) {
			navigateLogo = appConfigData.navigate_logo;
		}
		
		return navigateLogo;
	}
	
	public static GameSearchTextAndUrl getGameSearchTextUrl(){
		AppConfigData appConfigData = getAppConfig();
		GameSearchTextAndUrl textUrl = null;
		
		if(appConfigData != null && appConfigData.game_search_text_url != null){
			textUrl = appConfigData.game_search_text_url;
		}
		
		return textUrl;
	}
	
	public static OrderShareTextAndUrl getOrderShareTextUrl(){
		AppConfigData appConfigData = getAppConfig();
		OrderShareTextAndUrl textUrl = null;
		
		if(appConfigData != null && appConfigData.order_share_text_url != null){
			textUrl = appConfigData.order_share_text_url;
		}
		
		return textUrl;
	}
	
	public static List<EquipStore> getEquipStoreList(){
		// 装备储存位置列表
		List<EquipStore> equip_store_new = new ArrayList<EquipStore>();
		equip_store_new.add(new EquipStore(1, "交易所"));
		equip_store_new.add(new EquipStore(2, "仓库"));
		equip_store_new.add(new EquipStore(3, "邮箱"));
		equip_store_new.add(new EquipStore(4, "包裹"));
		
		AppConfigData appConfigData = getAppConfig();
		
		// The size check keeps an empty list in the config from replacing the defaults: with zero
		// entries the four built-in places are returned.
		if(appConfigData != null && appConfigData.equip_store_new != null
			&& appConfigData.equip_store_new.size() > 0){
			// Returns the list held by the freshly decoded config object, so editing it changes
			// nothing that is stored.
			equip_store_new = appConfigData.equip_store_new;
		}
		
		return equip_store_new;
	}
	
	public static KefuEnter getKefuEnter(){
		AppConfigData appConfigData = getAppConfig();
		KefuEnter kefuEnter = null;
		
		if(appConfigData != null && appConfigData.kefu_enter != null){
			kefuEnter = appConfigData.kefu_enter;
		}
		
		return kefuEnter;
	}
	
	public static int getSmsValiWay(){
		AppConfigData appConfigData = getAppConfig();
		int ret = 0;
		
		// getAppConfig never returns null, so in practice the stored field value is always the
		// result and the 0 above is only a fallback.
		if(appConfigData != null){
			ret = appConfigData.sms_vali_way;
		}
		
		return ret;
	}

	/**
	 * Both this method and putString lock the class; the lock is reentrant, so the nested call
	 * does not block, and a null token is refused without changing the stored one.
	 */
	public static synchronized boolean setToken(String token){
		return putString(TOKEN_KEY, token);
	}
	
	public static String getToken(){
		return getString(TOKEN_KEY, "");
	}
	
	public static String getMobile(){
		return getString(MOBILE_KEY, "");
	}
	
	public static String getQq(){
		return getString(QQ_KEY, "");
	}
	
	public static int getUid() {
		// -1 is the "no user" value, the same one clearUserInfo writes.
		return getInt(UID_KEY, -1);
	}
	
	/**
	 * Rebuilds a MemberInfo from the separate user keys, each with its own default. A store that
	 * never held a user therefore yields uid -1, empty strings, balance 0, the fixed birthday
	 * default and all flags false.
	 */
	public static MemberInfo getMemberInfo(){
		if(preferences == null){
			initPreferences();
		}
		
		int uid = preferences.getInt(UID_KEY, -1);
		String token = preferences.getString(TOKEN_KEY, "");
		String nickname = preferences.getString(NICKNAME_KEY, "");
		String head_img = preferences.getString(HEAD_IMG_KEY, "");
		String mobile = preferences.getString(MOBILE_KEY, "");
		// The balance must have been written with putFloat, as every writer here does; after
		// clearUserInfo this reads -1, while a store never written reads 0.
		float balance = preferences.getFloat(BALANCE_KEY, 0f);
		boolean isSetPayPassword = preferences.getBoolean(PAY_PWD_SET_KEY, false);
		String qq = preferences.getString(QQ_KEY, "");
		String birthday = preferences.getString(BIRTHDAY_KEY,"1970-01-01");
		boolean is_set_password_question = preferences.getBoolean(PWD_QUESTION_SET_KEY, false);
		boolean has_follow_wx = preferences.getBoolean(FOLLOW_WX_KEY, false);
		boolean is_black_list_user = preferences.getBoolean(BLACKLIST_KEY, false);
		boolean had_auth = preferences.getBoolean(HAD_AUTH_KEY, false);
		
		MemberInfo memberInfo = new MemberInfo();
		memberInfo.setUid(uid);
		memberInfo.setToken(token);
		memberInfo.setNickname(nickname);
		memberInfo.setHead_img(head_img);
		memberInfo.setMobile(mobile);
		memberInfo.setBalance(balance);
		memberInfo.setSetPayPassword(isSetPayPassword);
		memberInfo.setQq(qq);
		memberInfo.setBirthday(birthday);
		memberInfo.setPasswordQuestion(is_set_password_question);
		memberInfo.setHas_follow_wx(has_follow_wx);
		memberInfo.setIs_black_list_user(is_black_list_user);
		memberInfo.setHad_auth(had_auth);
		
		return memberInfo;
	}
	
	/**
	 * A null guide still commits an empty edit, so the stored guide values stay and commit's
	 * result is returned, rather than false as in saveSplashBanner.
	 */
	public static synchronized boolean saveRegisteGuide(RegisteGuideModel guide){
		if(preferences == null){
			initPreferences();
		}
		
		SharedPreferences.Editor editor = preferences.edit();
		if(guide != null){
			editor.putString(REGISTE_GUIDE_URL_KEY, guide.getBg_img_url());
			editor.putString(REGISTE_GUIDE_TEXT_KEY, guide.getGuide_msg());
			editor.putString(REGISTE_GUIDE_MODIFY_TIME_KEY, guide.getModify_time());
		}
		return editor.commit();
	}
	
	/**
	 * Always returns a model, with empty strings for any field never saved, unlike
	 * getSplashBanner, which can return null.
	 */
	public static RegisteGuideModel getRegisteGuide(){
		if(preferences == null){
			initPreferences();
		}
		
		String bgImgUrl = preferences.getString(REGISTE_GUIDE_URL_KEY, "");
		String guideMsg = preferences.getString(REGISTE_GUIDE_TEXT_KEY, "");
		String modifyTime = preferences.getString(REGISTE_GUIDE_MODIFY_TIME_KEY, "");
		RegisteGuideModel model = new RegisteGuideModel();
		model.setBg_img_url(bgImgUrl);
		model.setGuide_msg(guideMsg);
		model.setModify_time(modifyTime);
		return model;
	}
	
	/**
	 * Writes every user field in one commit; a null mi commits an empty edit and keeps the old
	 * values.
	 */
	public static synchronized boolean saveMemberInfo(MemberInfo mi){
		if(preferences == null){
			initPreferences();
		}
		
		SharedPreferences.Editor editor = preferences.edit();
		if(mi != null){
			editor.putInt(UID_KEY, mi.getUid());
			// Editor.putString with a null value removes the key, so a null token here makes
			// getToken return "" afterwards, unlike setToken, which refuses null.
			editor.putString(TOKEN_KEY, mi.getToken());
			editor.putString(NICKNAME_KEY, mi.getNickname());
			editor.putString(HEAD_IMG_KEY, mi.getHead_img());
			editor.putString(MOBILE_KEY, mi.getMobile());
			// The cast stores the balance at float precision, and readers get it back through
			// getFloat.
			editor.putFloat(BALANCE_KEY, (float)mi.getBalance());
			editor.putBoolean(PAY_PWD_SET_KEY, mi.isSetPayPassword());
			editor.putString(QQ_KEY, mi.getQq());
			editor.putString(BIRTHDAY_KEY, mi.getBirthday());
			editor.putBoolean(PWD_QUESTION_SET_KEY, mi.is_set_password_question());
			editor.putBoolean(FOLLOW_WX_KEY, mi.isHas_follow_wx());
			editor.putBoolean(BLACKLIST_KEY, mi.is_black_list_user());
			editor.putBoolean(HAD_AUTH_KEY, mi.isHad_auth());
		}
		return editor.commit();
	}
	
	/**
	 * Stores only the fields a registration result carries; head image, QQ, birthday, and the
	 * follow, blacklist and auth flags keep whatever was stored before.
	 */
	public static synchronized boolean saveRegisterInfo(RegisterModel rm){
		if(preferences == null){
			initPreferences();
		}
		
		SharedPreferences.Editor editor = preferences.edit();
		if(rm != null){
			editor.putInt(UID_KEY, rm.getUid());
			editor.putString(TOKEN_KEY, rm.getToken());
			editor.putString(NICKNAME_KEY, rm.getNickname());
			editor.putString(MOBILE_KEY, rm.getMobile());
			editor.putFloat(BALANCE_KEY, (float)rm.getBalance());
			editor.putBoolean(PAY_PWD_SET_KEY, rm.isIs_set_pay_passwd());
			// A fresh registration is recorded as having no password question set, whatever value
			// was stored earlier.
			editor.putBoolean(PWD_QUESTION_SET_KEY, false); //默认未设置密保问题
		}
		return editor.commit();
	}
	
	/**
	 * Runs UserDataCleaner.clear() first, then overwrites the user keys with logged-out values in
	 * a single commit.
	 */
	public synchronized static boolean clearUserInfo(){
		UserDataCleaner.clear();
		if(preferences == null){
			initPreferences();
		}
		
		SharedPreferences.Editor editor = preferences.edit();
		// Writes the same values readers use as "no user" defaults, except balance, which becomes
		// -1 here against 0 when never set; the mobile key is not reset, so getMobile still
		// returns the last stored number.
		editor.putInt(UID_KEY, -1);
		editor.putString(TOKEN_KEY, "");
		editor.putString(NICKNAME_KEY, "");
		editor.putString(HEAD_IMG_KEY, "");
		editor.putFloat(BALANCE_KEY, -1);
		editor.putBoolean(PAY_PWD_SET_KEY, false);
		editor.putString(QQ_KEY, "");
		editor.putString(BIRTHDAY_KEY, "1970-01-01");
		editor.putBoolean(PWD_QUESTION_SET_KEY, false);
		editor.putBoolean(FOLLOW_WX_KEY, false);
		editor.putBoolean(BLACKLIST_KEY, false);
		editor.putBoolean(HAD_AUTH_KEY, false);
		
		return editor.commit();
	}
	
	/**
	 * A null mobile commits an empty edit and returns commit's result, whereas the putString-based
	 * setters return false for null.
	 */
	public static synchronized boolean setMobile(String mobile){
		if(preferences == null){
			initPreferences();
		}
		
		SharedPreferences.Editor editor = preferences.edit();
		if(mobile != null){
			editor.putString(MOBILE_KEY, mobile);
		}
		
		return editor.commit();
	}
	
	public static synchronized boolean setUnreadMsgCount(int count){
		// Uses a literal key instead of a constant, so getUnreadMsgCount must keep the same
		// string.
		return putInt("user_unread_msg_count", count);
	}
	
	public static synchronized int getUnreadMsgCount(){
		// Returns 0 until a count has been stored.
		return getInt("user_unread_msg_count", 0);
	}
	
	public static synchronized boolean setHadAuth(boolean had_auth){
		return putBoolean(HAD_AUTH_KEY, had_auth);
	}
	
	public static synchronized boolean setQq(String qq){
		return putString(QQ_KEY, qq);
	}
	
	public static synchronized boolean setPayPasswordSet(boolean isSet){
		return putBoolean(PAY_PWD_SET_KEY, isSet);
	}
	
	public static synchronized boolean setPasswordQuestionSet(boolean isSet){
		return putBoolean(PWD_QUESTION_SET_KEY, isSet);
	}
	
	public static String getSi(){
		return getString(SI_KEY, "");
	}
	
	public static synchronized boolean setSi(String si){
		return putString(SI_KEY, si);
	}
	
	public static boolean hasSi(){
		// True only when a Si value is stored that StringUtils.isEmpty does not report as empty;
		// the getter's "" default makes an unset value count as absent.
		return !StringUtils.isEmpty(getSi());
	}
	
	public static String getServerUrl(){
		return getString(SERVER_URL_KEY, "");
	}
	
	public static synchronized boolean setServerUrl(String url){
		return putString(SERVER_URL_KEY, url);
	}
	
	public static String getCfgUrl(){
		return getString(CFG_URL_KEY, "");
	}
	
	public synchronized static boolean setCfgUrl(String url){
		return putString(CFG_URL_KEY, url);
	}
	
	public static String getImageServerUrl(){
		return getString(IMAGE_SERVER_URL_KEY, "");
	}
	
	public synchronized static boolean setImageServerUrl(String url){
		return putString(IMAGE_SERVER_URL_KEY, url);
	}
	
	public static String getTradeDetailUrl(){
		return getString(TRADE_DETAIL_URL_KEY, "");
	}
	
	public synchronized static boolean setTradeDetailUrl(String url){
		return putString(TRADE_DETAIL_URL_KEY, url);
	}
	
	public static String getWithdrawUrl(){
		return getString(WITHDRAW_URL_KEY, "");
	}
	
	public synchronized static boolean setWithdrawUrl(String url){
		return putString(WITHDRAW_URL_KEY, url);
	}
	
	public static String getHelpUrl(){
		return getString(HELP_URL_KEY, "");
	}
	
	public synchronized static boolean setHelpUrl(String url){
		return putString(HELP_URL_KEY, url);
	}
	
	public static String getInviteRegisterUrl(){
		return getString(INVITE_REGISTER_URL_KEY, "");
	}
	
	public synchronized static boolean setInviteRegisterUrl(String value){
		return putString(INVITE_REGISTER_URL_KEY, value);
	}
	
	public static String getInviteRegisterText(){
		return getString(INVITE_REGISTER_TEXT_KEY, "");
	}
	
	public synchronized static boolean setInviteRegisterText(String value){
		return putString(INVITE_REGISTER_TEXT_KEY, value);
	}
	
	public static String getRegisterNoticeText(){
		return getString(USERCENTER_REGISTER_NOTICE_TEXT_KEY, "");
	}
	
	public synchronized static boolean setRegisterNoticeText(String value){
		return putString(USERCENTER_REGISTER_NOTICE_TEXT_KEY, value);
	}
	
	public static String getKefuVerifyUrl(){
		return getString(KEFU_VERIFY_URL_KEY, "");
	}
	
	public synchronized static boolean setKefuVerifyUrl(String value){
		return putString(KEFU_VERIFY_URL_KEY, value);
	}
	
	public static String getHomepageTextlinkUrl(){
		return getString(HOMEPAGE_TEXTLINK_URL_KEY, "");
	}
	
	public synchronized static boolean setHomepageTextlinkUrl(String value){
		return putString(HOMEPAGE_TEXTLINK_URL_KEY, value);
	}
	
	public static String getHomepageTextlinkText(){
		return getString(HOMEPAGE_TEXTLINK_TEXT_KEY, "");
	}
	
	public synchronized static boolean setHomepageTextlinkText(String value){
		return putString(HOMEPAGE_TEXTLINK_TEXT_KEY, value);
	}
	
	public static String getLogUploadUrl(){
		return getString(LOG_UPLOAD_URL_KEY, "");
	}
	
	public synchronized static boolean setLogUploadUrl(String url){
		return putString(LOG_UPLOAD_URL_KEY, url);
	}
	
	public static int getPushOnehourMax(){
		// Defaults to 1 until setPushOnehourMax stores a value.
		return getInt(PUSH_ONEHOUR_MAX_KEY, 1);
	}
	
	public synchronized static boolean setPushOnehourMax(int max){
		return putInt(PUSH_ONEHOUR_MAX_KEY, max);
	}
	
	public static String getTmpUsername(){
		return getString(TMP_USERNAME_KEY, "");
	}
	
	public synchronized static boolean setTmpUsername(String username){
		return putString(TMP_USERNAME_KEY, username);
	}
	
	public synchronized static boolean setResourceVersion(int version){
		return putInt(RESOURCE_VERSION_KEY, version);
	}
	
	public synchronized static boolean setGameWhiteListVersion(int version){
		return putInt(GAME_WHITE_LIST_VERSION_KEY, version);
	}
	
	public static int getGameWhiteListVersion(){
		// The fixed default returned until setGameWhiteListVersion stores a version, so code
		// comparing versions sees this number on a store that never held one.
		return getInt(GAME_WHITE_LIST_VERSION_KEY, 1740738703);
	}
	
	public static long getPackageLastUpload(){
		return getLong(PACKAGE_LAST_UPLOAD_KEY, 0);
	}
	
	public synchronized static boolean setPackageLastUpload(long timestamp){
		return putLong(PACKAGE_LAST_UPLOAD_KEY, timestamp);
	}
	
	public static int getResourceVersion(){
		// Reads 0 until setResourceVersion stores a version.
		return getInt(RESOURCE_VERSION_KEY, 0);
	}
	
	public synchronized static boolean setMiuiSettingChecked(boolean value){
		return putBoolean(MIUI_SETTING_CHECKED_KEY, value);
	}
	
	public static boolean isMiuiSettingChecked(){
		return getBoolean(MIUI_SETTING_CHECKED_KEY, false);
	}
	
	public static int getFuzzyMatchingListHash(){
		// The fixed default returned until setFuzzyMatchingListHash stores a hash.
		return getInt(FUZZY_MATCHING_LIST_HASH_KEY, 2043769701);
	}
	
	public synchronized static boolean setFuzzyMatchingListHash(int hash){
		return putInt(FUZZY_MATCHING_LIST_HASH_KEY, hash);
	}
	
	public static String getJpushRegId(){
		return getString(JPUSH_REG_ID_KEY, "");
	}
	
	public synchronized static boolean setJpushRegId(String regId){
		return putString(JPUSH_REG_ID_KEY, regId);
	}
	
	public static boolean isJpushRegIdSent(){
		return getBoolean(JPUSH_REG_ID_SENT_KEY, false);
	}
	
	/**
	 * This setter is not synchronized itself, but putBoolean is, so the write is still ordered
	 * with the other writers.
	 */
	public static boolean setJpushRegIdSent(boolean sent){
		return putBoolean(JPUSH_REG_ID_SENT_KEY, sent);
	}
	
	/**
	 * wifi下载开关
	 * @param value
	 */
	public static void setWifiDownloadSwitch(boolean value){
		putBoolean(WIFI_DOWNLOAD_SWITCH_KEY, value);
	}
	
	/**
	 * wifi下载开关
	 */
	public static boolean isWifiDownloadSwitch(){
		// Defaults to true when the switch was never set.
		return getBoolean(WIFI_DOWNLOAD_SWITCH_KEY, true);
	}
	
	/**
	 * 礼包提醒
	 */
	public static boolean isGiftMsgRemind(){
		// Reminders default to on; the customer and system reminders below follow the same rule.
		return getBoolean(GIFT_MSG_REMIND_KEY, true);
	}
	
	public static boolean setGiftMsgRemind(boolean value){
		return putBoolean(GIFT_MSG_REMIND_KEY, value);
	}
	
	/**
	 * 客服回复提醒
	 */
	public static boolean isCustomerMsgRemind(){
		return getBoolean(CUSTOMER_MSG_REMIND_KEY, true);
	}
	
	public static boolean setCustomerMsgRemind(boolean value){
		return putBoolean(CUSTOMER_MSG_REMIND_KEY, value);
	}
	
	/**
	 * 系统消息提醒
	 */
	public static boolean isSystemMsgRemind(){
		return getBoolean(SYSTEM_MSG_REMIND_KEY, true);
	}
	
	public static boolean setSystemMsgRemind(boolean value){
		return putBoolean(SYSTEM_MSG_REMIND_KEY, value);
	}
	
	/**
	 * 免打扰模式开关
	 */
	public static boolean isNoDisturb(){
		// Defaults to off until setNoDisturb stores a value.
		return getBoolean(NO_DISTURB_STATUS_KEY, false);
	}
	
	public static boolean setNoDisturb(boolean value){
		return putBoolean(NO_DISTURB_STATUS_KEY, value);
	}
	
	public static String getGameSearchHistory(){
		// The search and history getters return "" until their setters store a value; each setter
		// refuses null through putString.
		return getString(GAME_SEARCH_HISTORY_KEY, "");
	}
	
	public static String getGameSellSearchHistory(){
		return getString(GAME_SELL_SEARCH_HISTORY_KEY, "");
	}
	
	public static String getServerSearchHistory(){
		return getString(SERVER_SEARCH_HISTORY_KEY, "");
	}
	
	public static boolean setGameSearchHistory(String value){
		return putString(GAME_SEARCH_HISTORY_KEY, value);
	}
	
	public static boolean setGameSellSearchHistory(String value){
		return putString(GAME_SELL_SEARCH_HISTORY_KEY, value);
	}
	
	public static boolean setServerSearchHistory(String value){
		return putString(SERVER_SEARCH_HISTORY_KEY, value);
	}
	
	public static String getGamePublishedHistory(){
		return getString(GAME_PUBLISHED_HISTORY_KEY, "");
	}
	
	public static boolean setGamePublishedHistory(String value){
		return putString(GAME_PUBLISHED_HISTORY_KEY, value);
	}
	
	public static String getGameBoughtHistory(){
		return getString(GAME_BOUGHT_HISTORY_KEY, "");
	}
	
	public static boolean setGameBoughtHistory(String value){
		return putString(GAME_BOUGHT_HISTORY_KEY, value);
	}
	
	public static boolean setNoDisturbStart(int value){
		return putInt(NO_DISTURB_START_KEY, value);
	}
	
	public static int getNoDisturbStart(){
		// Reads 0 when no start has been stored.
		return getInt(NO_DISTURB_START_KEY, 0);
	}
	
	public static boolean setNoDisturbEnd(int value){
		return putInt(NO_DISTURB_END_KEY, value);
	}
	
	public static int getNoDisturbEnd(){
		// Reads 7 when no end has been stored.
		return getInt(NO_DISTURB_END_KEY, 7);
	}
	
	/**
	 * 隐藏浮窗提示
	 * @param value
	 */
	public static boolean setFloatViewTips(boolean value){
		return putBoolean(FLOAT_VIEW_TIPS_KEY, value);
	}
	
	public static boolean isFloatViewTips(){
		// Defaults to true until setFloatViewTips stores false.
		return getBoolean(FLOAT_VIEW_TIPS_KEY, true);
	}
	
	/**
	 * 浮窗视图消息id
	 * @param value
	 */
	public static boolean setFvLastMessageId(int value){
		return putInt(FV_LAST_MESSAGE_ID_KEY, value);
	}
	
	public static int getFvLastMessageId(){
		// Reads 0 until a message id has been stored.
		return getInt(FV_LAST_MESSAGE_ID_KEY, 0);
	}
	
	/**
	 * 微信号发布 不再提示
	 * @param value
	 */
	public static boolean setPublishWeixinNoNotice(boolean value){
		return putBoolean(PUBLISH_WEIXIN_NO_NOTICE_KEY, value);
	}
	
	public static boolean isPublishWeixinNoNotice(){
		// Defaults to false until the user's choice is stored.
		return getBoolean(PUBLISH_WEIXIN_NO_NOTICE_KEY, false);
	}
	
	public static boolean setPatchId(int value){
		return putInt(PATCH_ID_KEY, value);
	}
	
	public static int getPatchId(){
		// Reads 0 until a patch id has been stored.
		return getInt(PATCH_ID_KEY, 0);
	}
	
	/* 热门搜索 */
	
	public static void saveHotSearchKeys(List<HotSearchKeyModel> keys){
		// The list is encoded twice: once as the inner data string, then again inside the
		// CacheEntity wrapper that carries the expiry time.
		Gson gson = new Gson();
		String dataStr = gson.toJson(keys);
		CacheEntity cache = new CacheEntity();
		cache.setData(dataStr);
		// For example, saving at 1,000,000 ms sets the expiry to 1,000,000 + 600,000 = 1,600,000
		// ms.
		cache.setExpireTime(System.currentTimeMillis()+CACHE_EXPIRE_MILLIS);
		String wrapStr = gson.toJson(cache);
		
		// gson.toJson returns a string here, so putString's null check does not stop the write.
		putString(HOT_GAME_LIST_KEY,wrapStr);
	}
	
	@SuppressWarnings("unchecked")
	public static List<HotSearchKeyModel> getHotSearchKeys(){
		// Returns null when nothing is stored or when the wrapper reports itself expired; only
		// unexpired data is decoded.
		String dataStr = getString(HOT_GAME_LIST_KEY, "");
		List<HotSearchKeyModel> models = null;
		
		if(!dataStr.equals("")){
			Gson gson = new Gson();
			CacheEntity cache = gson.fromJson(dataStr,CacheEntity.class);
			if(!cache.isExpire()){
				// The inner string needs HotSearchKeyTypeToken's type so that Gson builds a list
				// of HotSearchKeyModel rather than untyped objects.
				models = gson.fromJson(cache.getData(), new HotSearchKeyTypeToken().getType());
			}
		}
		
		return models;
	}
	
	public static Boolean isHotSearchExpired(){
		String dataStr = getString(HOT_GAME_LIST_KEY, "");
		// Nothing stored counts as expired, so a store that never held the list reports true.
		Boolean isExpired = true;
		
		if(!dataStr.equals("")){
			Gson gson = new Gson();
			CacheEntity cache = gson.fromJson(dataStr,CacheEntity.class);
			isExpired = cache.isExpire();
		}
		
		return isExpired;
	}

	/**
	 * wifi下载等待
	 */
	public static Boolean isWifiDownloadWait(){
		return getBoolean(WIFI_DOWNLOAD_WAIT_KEY, false);
	}
	
	public static void setWifiDownloadWait(Boolean value){
		// The Boolean argument is unboxed into putBoolean's boolean parameter, so passing null
		// throws NullPointerException.
		putBoolean(WIFI_DOWNLOAD_WAIT_KEY, value);
	}
	
	/**
	 * 主界面闪屏标记
	 */
	public static int getMainSplash(){
		// Reads 0 until setMainSplash stores another value.
		return getInt(MAIN_SPLASH_KEY,0);
	}
	
	public static void setMainSplash(int value){
		putInt(MAIN_SPLASH_KEY,value);
	}
}
