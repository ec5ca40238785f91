/*
 * Runs the client's startup and sync work against the server on tasks submitted through
 * BaseService's dispatcher. The public request methods queue a task code, and dispatch sends that
 * code to a private worker. Init matches installed apps against fuzzy-rule and white-list CSV
 * files (seeded from assets when absent), fetches the data and config URLs, loads the remote
 * config, and applies for an si when none is stored. Results and settings are shared through
 * SharedPrefs, LocalDataStore and static AppContext fields, so fetchServerUrls must run before
 * loadAppConfig, which reads the cfg URL it stores.
 */
package cn.fendedex.assistant.http.api;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.common.ApiConstants;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.database.LocalDataStore;
import cn.fendedex.assistant.entity.client.AppConfigData;
import cn.fendedex.assistant.entity.client.AppInfo;
import cn.fendedex.assistant.entity.game.GameFuzzyMatchItem;
import cn.fendedex.assistant.entity.game.GameInfo;
import cn.fendedex.assistant.entity.game.GameWhite;
import cn.fendedex.assistant.entity.game.GoodsTotal;
import cn.fendedex.assistant.handler.AppHandler;
import cn.fendedex.assistant.handler.UpdateListener;
import cn.fendedex.assistant.handler.ViewResourceHandler;
import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.http.base.BaseService;
import cn.fendedex.assistant.http.base.RequestParam;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.base.connection.HttpConnection;
import cn.fendedex.assistant.http.base.connection.HttpPoster;
import cn.fendedex.assistant.http.base.connection.HttpPoster2;
import cn.fendedex.assistant.http.base.connection.NetworkUtils;
import cn.fendedex.assistant.http.exception.HttpException;
import cn.fendedex.assistant.http.exception.MaintenanceException;
import cn.fendedex.assistant.http.vo.model.client.AppInitModel;
import cn.fendedex.assistant.http.vo.param.client.AppUpdateParam;
import cn.fendedex.assistant.http.vo.param.client.BindJpushRegIdParam;
import cn.fendedex.assistant.http.vo.param.client.HomePageGameInfoParam;
import cn.fendedex.assistant.http.vo.param.client.UpdateGameFuzzyRulesParam;
import cn.fendedex.assistant.http.vo.param.client.UpdateGameWhiteListParam;
import cn.fendedex.assistant.http.vo.param.client.UserAppUploadParam;
import cn.fendedex.assistant.util.FileUtil;
import cn.fendedex.assistant.util.GameInfoUtil;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.codec.ByteUtil;
import cn.fendedex.assistant.util.crypto.HashUtil;
import cn.fendedex.assistant.util.download.DownloadHelper;
import cn.fendedex.assistant.util.log.Logger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client信息
 */
public class ClientApi extends BaseService {
	/**
	 * Task codes passed to dispatcher.submit and switched on in dispatch; the same code is also
	 * the key under which the returned handle is kept in tasks.
	 */
	public static final int TASK_INIT = 10;
	public static final int TASK_SPLASH = 11;
	public static final int TASK_BIND_JPUSH = 12;
	public static final int TASK_UPDATE_WHITE_LIST = 13;
	public static final int TASK_UPDATE_FUZZY_RULES = 14;
	public static final int TASK_UPLOAD_APP_LIST = 15;
	public static final int TASK_UNUSED_18 = 18;
	public static final int TASK_HOMEPAGE_GAME_INFO = 9999;

	public static final int TASK_MAINTENANCE = 20;
	/**
	 * Has the same value as TASK_INIT, so requestInit files its handle under 10, the code it also
	 * submits.
	 */
	public static final int TASK_INIT_CLIENT = 10; // 初始化
	private static final int DEFAULT_FLAG = 0;
	/**
	 * Passed as the first argument to the Logger calls in this class.
	 */
	static final String TAG = ClientApi.class.getSimpleName();

	/** 停机维护通告 */
	public static String maintenanceNotice = "";

	/**
	 * The callback is handed to BaseService unchanged.
	 */
	public ClientApi(HttpCallback callback) {
		super(callback);

	}

	/**
	 * 初始化
	 */
	public void requestInit() {
		// A second call puts a new entry under the same key 10, replacing the earlier one in
		// tasks.
		tasks.put(TASK_INIT_CLIENT, dispatcher.submit(TASK_INIT, ""));
	}

	/**
	 * 获取闪屏图片数据
	 */
	public void requestSplash() {
		// dispatch has no branch for code 11, so this task goes to its default path and yields
		// null.
		tasks.put(TASK_SPLASH, dispatcher.submit(TASK_SPLASH, ""));
	}

	/**
	 * 绑定jpush regid
	 * @param isForce 是否强制请求
	 */
	public void requestBindJpush(boolean isForce) {
		// Skips the request once SharedPrefs records the reg id as sent, unless forced;
		// bindJpushRegId sets that flag only when the server answers ok, so a failed bind is
		// retried on the next call.
		if (isForce || !SharedPrefs.isJpushRegIdSent())
			tasks.put(TASK_BIND_JPUSH, dispatcher.submit(TASK_BIND_JPUSH, ""));
	}

	/**
	 * 游戏白名单获取
	 */
	public void requestWhiteList() {
		// The worker sends the stored white-list version and rewrites the local CSV only when the
		// server reports a newer one.
		tasks.put(TASK_UPDATE_WHITE_LIST,
				dispatcher.submit(TASK_UPDATE_WHITE_LIST, ""));
	}

	/**
	 * 获取游戏模糊匹配列表
	 */
	public void requestFuzzyRules() {
		// Same version-hash exchange as the white list, but for the fuzzy package-name rules.
		tasks.put(TASK_UPDATE_FUZZY_RULES,
				dispatcher.submit(TASK_UPDATE_FUZZY_RULES, ""));
	}

	/**
	 * 上传app列表到服务器
	 */
	public void requestUploadAppList() {
		// The worker itself skips the upload when one succeeded within the last three days.
		tasks.put(TASK_UPLOAD_APP_LIST,
				dispatcher.submit(TASK_UPLOAD_APP_LIST, ""));
	}

	//首页游戏推荐信息
	public void requestHomepageGameInfo(List<String> gameId_list) {
		// The list travels as the single varargs element; dispatch casts params[0] back to
		// List<String>.
		tasks.put(TASK_HOMEPAGE_GAME_INFO,
				dispatcher.submit(TASK_HOMEPAGE_GAME_INFO, gameId_list));
	}
	
	/**
	 * Only the init and homepage tasks produce a result; the other branches return null.
	 * Exceptions thrown by doInit or fetchHomepageGoods propagate out of dispatch.
	 */
	@Override
	public Object dispatch(int taskType, Object... params)
			throws Exception {
		Object result = null;

		switch (taskType) {
		case TASK_INIT:
			result = doInit();
			break;
		case TASK_BIND_JPUSH:
			bindJpushRegId();
			break;
		case TASK_UPDATE_WHITE_LIST:
			updateGameWhiteList();
			break;
		case TASK_UPDATE_FUZZY_RULES:
			updateGameFuzzyMatchingList();
			break;
		case TASK_UPLOAD_APP_LIST:
			uploadUserAppList();
			break;
		case TASK_HOMEPAGE_GAME_INFO:
			// Unchecked cast; it holds because requestHomepageGameInfo is the only submitter of
			// this code and passes a List<String>.
			List<String> list = (List<String>)params[0] ;
			result = fetchHomepageGoods(list);
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * 初始化
	 */
	private boolean doInit() throws Exception {
		// 匹配本地游戏并缓存
		loadLocalApps();

		// 1、获取URL
		fetchServerUrls();

		// 获取app配置文件
		loadAppConfig();

		// 2、申请si
		if (!SharedPrefs.hasSi()) {
			// Runs only when no si is stored, so a device that already holds one never calls
			// app.init again here.
			applySi();
		}
		// The return value ignores whether fetchServerUrls and loadAppConfig succeeded: with an si
		// stored from an earlier run, init reports true even if both fail.
		return SharedPrefs.hasSi();
	}

	/**
	 * 停服维护检测
	 */
	private void checkMaintenance() throws MaintenanceException {
		HttpConnection conn = new HttpConnection();
		// Only MaintenanceException leaves this method; JSON, protocol and IO errors are
		// swallowed, so a failed check behaves as "not in maintenance".
		try {

			StringBuffer strbuf = new StringBuffer();
			byte[] resp = null;
			String url = SharedPrefs.getAppWebUrl();

			// Posts an empty body to the web URL from SharedPrefs with the notice page appended.
			resp = conn.post(
					url + "server_maintenance_notice.jsp", "".getBytes());

			if (resp != null) {
				String respString  = new String(resp, "utf-8");
				JSONObject respObj = new JSONObject(respString);
				// An empty JSON object means no notice, so the method returns without touching
				// maintenanceNotice.
				if (respObj == null || respObj.length() <= 0) {
					return;
				}
				// Missing code or msg keys throw JSONException, which the catch below swallows.
				int code = respObj.getInt("code");
				String msg = respObj.getString("msg");
				switch (code) {
				// 停服维护
				case 10:
					// Code 10 means the service is down: logged, then thrown so the caller can
					// stop.
					Logger.error(TAG, "isMaintenance",msg);
					throw new MaintenanceException(msg);
				// 维护通告
				case 20:
					// Code 20 keeps the text in the static field, where any later reader of
					// ClientApi.maintenanceNotice sees it; other codes leave it unchanged.
					maintenanceNotice = msg;
					break;
				default:
					break;
				}

			}

		} catch (JSONException e) {
		} catch (ClientProtocolException e) {
		} catch (HttpException | IOException e) {
		}
	}

	
	
	/**
	 * 获取URL地址
	 * 
	 * @return true-获取成功，false-获取失败
	 */
	public static boolean fetchServerUrls() {
		// Starts as an empty array. If every post throws, this empty array is what gets parsed,
		// which fails as JSON and makes the method return false.
		byte[] resp = new byte[0];
		HttpConnection conn = new HttpConnection();
		StringBuffer strbuf;
		int i;
		boolean isSuccessful = false;
		try {
			strbuf = new StringBuffer();
			PackageInfo packageInfo = AppHelper.getContext().getPackageManager()
					.getPackageInfo(AppHelper.getContext().getPackageName(), 0);
			// The install channel comes from the manifest meta-data and is sent with the version
			// code so the server can choose URLs per build.
			String channel = AppHelper.getMetaData("InstallChannel");
			String[] serviceUrls = ApiConstants.SERVICE_URLS;
			// 依次尝试各个地址，直到返回200
			for (i = 0; serviceUrls.length > i; i++) {
				try {
					// resp is reassigned only when post returns; a post that throws leaves the
					// body from the previous attempt in place.
					resp = conn.post(serviceUrls[i] + "?ve_code=" + packageInfo.versionCode + "&ai=" + channel,
							"".getBytes());
				} catch (ClientProtocolException e) {
				} catch (HttpException | IOException e) {
				}

				// Stops at the first URL answering 200. If none does, the loop runs to the end and
				// the last body received is still parsed below.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					break;
				}
				Logger.error(TAG, "urlApply", "index:" + i + ",code:"
						+ conn.getResponseCode());
			}

			ByteUtil.appendBytes(resp, strbuf);

			Logger.info(TAG, "urlApply", "urls: " + strbuf.toString());

			JSONObject jo = new JSONObject(strbuf.toString());
			// Only the first element of each array is used; a missing key throws JSONException and
			// yields false.
			JSONArray ja1 = jo.getJSONArray("data_service_url");
			if (ja1 == null || ja1.length() <= 0)
				return false;
			// The server URL is saved before cfg_url is checked, so a response with
			// data_service_url but no usable cfg_url stores the server URL yet returns false.
			SharedPrefs.setServerUrl(ja1.getString(0));

			JSONArray ja2 = jo.getJSONArray("cfg_url");
			if (ja2 == null || ja2.length() <= 0)
				return false;
			SharedPrefs.setCfgUrl(ja2.getString(0));
			isSuccessful = true;
		} catch (JSONException e) {
			isSuccessful = false;
		} catch (PackageManager.NameNotFoundException e) {
			isSuccessful = false;
		}

		return isSuccessful;
	}

	/**
	 * 获取app的配置信息
	 */
	public void loadAppConfig() {

		try {
			HttpConnection conn = new HttpConnection();
			
			// Relies on the cfg URL stored by fetchServerUrls; doInit calls that first.
			byte[] data = conn.post(SharedPrefs.getCfgUrl(), "".getBytes());
			StringBuffer strbuf = new StringBuffer();
			ByteUtil.appendBytes(data, strbuf);
			String content = strbuf.toString();
			Logger.info(TAG, "getCfgData", "data: " + content);
			
			// serializeNulls only affects output; here Gson is used for parsing alone.
			Gson gson = new GsonBuilder().serializeNulls().create();
			AppConfigData cfgData = gson.fromJson(content, AppConfigData.class);
			
			// Gson returns null for an empty body, in which case every stored setting keeps its
			// previous value.
			if (null != cfgData) {
				// The config is kept in memory in AppContext and also persisted. Selected fields
				// are then copied to their own SharedPrefs keys, which other code reads
				// individually.
				AppContext.appConfig = cfgData;
				
				SharedPrefs.saveAppConfig(cfgData);
				
				SharedPrefs.setImageServerUrl(cfgData.image_server_api);
				
				SharedPrefs.setTradeDetailUrl(cfgData.user_trade_detail_url);
				
				SharedPrefs.setWithdrawUrl(cfgData.user_withdraw_url);
				
				SharedPrefs.setHelpUrl(cfgData.help_url);
				
				SharedPrefs.setLogUploadUrl(cfgData.log_upload_url);
				
				SharedPrefs.setPushOnehourMax(cfgData.push_onehour_max);
				
				SharedPrefs.setRegisterNoticeText(cfgData.usercenter_register_notice);
				
				SharedPrefs.setKefuVerifyUrl(cfgData.kefu_verify_url);
			}
		} catch (Exception e) {
			// Any failure, network or parsing, is logged and swallowed, so init continues with
			// whatever config was stored before.
			e.printStackTrace();
			Logger.error(TAG, "getCfgData", "获取配置数据出现异常", e);
		}
	}
	
	/**
	 * 申请si
	 */
	private boolean applySi() {
		// Never set to true; the method returns false when offline and after any exception, and
		// true only from inside the try.
		boolean isSuccess = false;
		
		// 如果没有联网
		if (!NetworkUtils.isNetworkAvailable(AppContext.context)) {
			// Offline, the user only sees a toast and no request is made.
			AppHelper.showToast("网络未连接，请检查网络");
		} else {
			Gson gson = new GsonBuilder().serializeNulls().create();
			try {
				BaseParam request = new BaseParam();
				// Sends method "app.init" with an empty BaseParam through HttpPoster2.
				String json = HttpPoster2.doPost(gson.toJson(new RequestParam(
						"app.init", request)));
				JSONObject jsonObj = new JSONObject(json);
				// getString throws when "data" is absent, so that case goes to the catch and
				// returns false.
				String data = jsonObj.getString("data");
				AppInitModel appInitModel = gson.fromJson(data, AppInitModel.class);
				if (null != data) {
					String si = null;
					// Re-checks so an si stored in the meantime is kept rather than overwritten.
					if (!SharedPrefs.hasSi()) {
						si = appInitModel.getSi();
						SharedPrefs.setSi(si);
						Logger.info(TAG, "initClient", "申请si成功");
					} else {
						Logger.info(TAG, "initClient", "si已存在");
					}

					Logger.info(TAG, "initClient", "初始化成功");
					// 设置全局应用初始化状态为true
					AppContext.initialized = true;
					return true;
				}
			} catch (Exception e) {
				Logger.error(TAG, "initClient", "初始化出现异常", e);
			}

		}
		
		return isSuccess;
	}
	
	/**
	 * 检查App更新
	 */
	public static void checkAppUpdate(AppHandler handler, ViewResourceHandler viewResourceHandler, UpdateListener updateListener,
			boolean alertIfNoNewVersion, boolean alwaysNotify, boolean isHandUpdate) {
		// 如果没有联网
		if (!NetworkUtils.isNetworkAvailable(AppContext.context)) {
			// Offline, nothing is checked and no callback on the handlers is invoked.
			AppHelper.showToast("网络未连接，请检查网络");
		} else {
			Gson gson = new GsonBuilder().serializeNulls().create();
			try {
				AppUpdateParam request = new AppUpdateParam();
				// Reports the locally installed view-resource version so the server can decide
				// whether new content is needed.
				request.setApp_data_version(LocalDataStore.getViewResourceInfo().getVersion());
				
				// The splash version is always sent as 0.
				request.setSplash_version(0);
				request.client_vecode = 66;
				String result = HttpPoster2.doPost(gson.toJson(new RequestParam("app.upgrade", request)));
				JSONObject jsonObj = new JSONObject(result);
				JSONObject dataObj = jsonObj.getJSONObject("data");
				
				// When need_update is false, a toast appears only if the caller asked to be told
				// that nothing is newer.
				if (dataObj.getBoolean("need_update")) {
					JSONArray jsonContent = dataObj.getJSONArray("content");
					// Each item is read with getX calls, so one missing key throws and ends the
					// loop; the catch below only logs it.
					for (int i = 0; i < jsonContent.length(); i++) {
						JSONObject item = jsonContent.getJSONObject(i);
						String type = item.getString("type");
						String downloadUrl = item.getString("download_url");
						int version_code = item.getInt("vesion_code");
						String version_name = item.getString("vesion_name");
						boolean forceUpdate = item.getBoolean("force_update");
						
						if ("app".equals(type)) {
							AppContext.hasNewVersion = true;
							
							// Both paths are built from the hash of the trimmed URL, so the same
							// URL maps to the same file on every run; background downloads go to
							// the _downloading path, and the install prompt checks the final path.
							String downloadPath = DownloadHelper.getDownloadDirectory() + "/"
									+ HashUtil.hash(downloadUrl.trim().getBytes()) + ".apk";
							String downloadingPath = DownloadHelper.getDownloadDirectory() + "/"
									+ HashUtil.hash(downloadUrl.trim().getBytes()) + "_downloading.apk";
							// 强制更新
							if (forceUpdate) {
								String updateDesc = item.getString("update_desc");
								boolean needAlert = item.getBoolean("need_alert");
								if (alwaysNotify) {
									handler.showUpdateDialog(forceUpdate, version_name, updateDesc, downloadUrl);
								} else if (needAlert) {
									handler.showUpdateDialog(forceUpdate, version_name, updateDesc, downloadUrl);
								}
							}
							// 安装包已下载，直接提示安装
							else if (FileUtil.isFileExists(downloadPath) && SharedPrefs.isWifiDownloadSwitch()) {
								handler.promptInstall(version_name, downloadPath);
							}
							// wifi可用时在后台下载
							else if (NetworkUtils.isWifiConnected(AppContext.context) && isHandUpdate
									&& SharedPrefs.isWifiDownloadSwitch()) {
								handler.downloadInBackground(downloadUrl.trim(), downloadingPath);
							}
							// 其余情况提示更新
							else {
								String updateDesc = item.getString("update_desc");
								boolean needAlert = item.getBoolean("need_alert");
								if (alwaysNotify) {
									handler.showUpdateDialog(forceUpdate, version_name, updateDesc, downloadUrl);
								} else if (needAlert) {
									handler.showUpdateDialog(forceUpdate, version_name, updateDesc, downloadUrl);
								}
							}
						} else {
							// Checked once per non-app item, so content with two non-app items and
							// no app item shows this toast twice when alertIfNoNewVersion is set.
							if (alertIfNoNewVersion && !hasAppEntry(jsonContent)) {
								AppHelper.showToast("程序已经是最新了");
							}
							// 下载内容资源
							if ("app_content".equals(type)) {
								// The resource directory is created if missing, because the zip is
								// written directly into it.
								File resourceFileDir = new File(AppHelper.getResourceDir());
								if (!resourceFileDir.exists()) {
									resourceFileDir.mkdirs();
								}
								String resourcsPath = resourceFileDir.getAbsolutePath() + "/view_resources.zip";
								// The target version is given to the handler before the download
								// starts, so the handler already has it when the download reports
								// back.
								viewResourceHandler.setVersion(version_code);
								new ViewResourceDownloader(downloadUrl, resourcsPath, viewResourceHandler).start();
							} else if ("splash".equals(type)) {
							}
						}
					}
				} else if (alertIfNoNewVersion) {
					AppHelper.showToast("程序已经是最新了");
				}
			} catch (Exception e) {
				Logger.error(TAG, "updateApp", "查询App更新信息出现异常", e);
			}
		}
	}
	
	/**
	 * 上传用户安装的app
	 */
	private void uploadUserAppList() {
		// 如果没有联网
		if (!NetworkUtils.isNetworkAvailable(AppContext.context)) {
			// Offline, the upload is skipped without changing the stored timestamp.
			AppHelper.showToast("网络未连接，请检查网络");
		} else {
			// Example: 259200000 ms is 72 hours. With the last upload 48 hours ago (172800000 ms)
			// the method returns; at 80 hours it uploads. A stored 0 means never uploaded, so it
			// always uploads.
			long now = System.currentTimeMillis();
			long lastUploadTime = SharedPrefs.getPackageLastUpload();
			// 三天之内上传过APP，不需要进行再次上传
			if (0 != SharedPrefs.getPackageLastUpload() && now - lastUploadTime <= 259200000L) {
				return;
			}
			try {
				List<AppInfo> appList = GameInfoUtil.getInstalledApps(AppHelper.getContext());
				
				Gson gson = new GsonBuilder().serializeNulls().create();
				
				UserAppUploadParam request = new UserAppUploadParam();
				request.content = appList;
				// The app list is wrapped in a RequestParam with an empty method name, then sent
				// as a form field rather than through HttpPoster2.
				String json = gson.toJson(new RequestParam("", request));
				
				 // 上传的参数
		        Map<String, String> params = new HashMap<String, String>();
		        // Posted as form fields type=user_app and msg=<json> to the log-upload URL taken
		        // from the app config.
		        params.put("type", "user_app");
		        params.put("msg", json);
		        // 编码
		        String enc = "utf-8";
		        String result = HttpPoster.post(SharedPrefs.getLogUploadUrl(), params, enc);
				// The timestamp is saved only when the server returns code 0, so a failed upload
				// is retried on the next call.
				if (null != result && 0 == new JSONObject(result).getInt("code")) {
					SharedPrefs.setPackageLastUpload(now);
				}
			} catch (Exception e) {
				Logger.error(TAG, "saveUserAppList", "上传用户安装应用异常", e);
			}
		}
	}
	
	/**
	 * 更新白名单
	 */
	private void updateGameWhiteList() {
		
		// 如果没有联网
		if (!NetworkUtils.isNetworkAvailable(AppContext.context)) {
			// Offline, the stored version is kept, so the next successful call asks again.
			AppHelper.showToast("网络未连接，请检查网络");
		} else {
			Gson gson = new GsonBuilder().serializeNulls().create();
			try {
				UpdateGameWhiteListParam request = new UpdateGameWhiteListParam();
				// The stored version is sent as hash; the server answers need_update when its list
				// differs.
				request.setHash(SharedPrefs.getGameWhiteListVersion());
				String json = HttpPoster2.doPost(gson.toJson(new RequestParam(
						"game.update_game_white_list", request)));
				JSONObject jsonObj = new JSONObject(json);
				JSONObject dataObj = jsonObj.getJSONObject("data");
				if (dataObj.getBoolean("need_update")) {
					// The new version is stored even when content is empty; the local file is then
					// left as it was.
					int version = dataObj.getInt("hash");
					JSONArray contentArray = dataObj.getJSONArray("content");
					if (null != contentArray && contentArray.length() > 0) {
						// If saving throws, the catch below skips setGameWhiteListVersion, so the
						// old version is sent again next time.
						saveGameWhiteList(contentArray);
					}
					// 更新白名单版本号
					SharedPrefs.setGameWhiteListVersion(version);
				}
			} catch (Exception e) {
				Logger.error(TAG, "updateGameWhiteList", "查询白名单版本异常", e);
			}
		}
	}
	
	/**
	 * 保存游戏白名单到本地
	 */
	private void saveGameWhiteList(JSONArray contentList) {
		// Rows go to a .tmp file first and are then renamed over the real file, so readers never
		// see a half-written list.
		String filePath = AppContext.context.getFilesDir().getAbsolutePath() + "/game_white_list.csv";
		String tempFilePath = AppContext.context.getFilesDir().getAbsolutePath() + "/game_white_list.csv.tmp";
		int resultLength = contentList.length();
		FileWriter writer = null;
		try {
			writer = new FileWriter(tempFilePath);
			for (int i = 0; i < resultLength; i ++) {
				JSONObject contentObj = contentList.getJSONObject(i);
				// Row format: game_id,game_name,package_code,channel_id,game_pic. Only game_pic
				// may be missing (written as empty); any other missing key throws.
				writer.write(contentObj.getString("game_id") + "," + 
						contentObj.getString("game_name") + "," +
						contentObj.getString("package_code") + "," +
						contentObj.getString("channel_id") + "," +
						contentObj.optString("game_pic", "")
						+"\n");
			}
			
			
			// 替换缓存文件
			boolean isRenamed = FileUtil.renameFile(tempFilePath, filePath);
			// The rename result only goes to stdout; the temp file is deleted afterwards either
			// way.
			System.out.println(isRenamed);
			
			// 删除缓存文件
			FileUtil.deleteFile(tempFilePath);
		} catch (Exception e) {
			e.printStackTrace();
			// Wrapped as unchecked so it reaches updateGameWhiteList's catch, which then skips the
			// version update.
			throw new RuntimeException(e);
		} finally {
			if (null != writer)
				try {
					writer.close();
				} catch (IOException e) {
					// 关闭流异常不处理
					e.printStackTrace();
				}
		}
	}
	
	/**
	 * 更新匹配规则
	 */
	private void updateGameFuzzyMatchingList() {
		// Runs without a network check; when offline, HttpPoster2's failure ends in the catch
		// below.
		Logger.debug(TAG, "updateGameFuzzyMatchingList", "开始获取模糊匹配规则");
		long startTime = System.currentTimeMillis();
		Gson gson = new GsonBuilder().serializeNulls().create();
		try {
			UpdateGameFuzzyRulesParam request = new UpdateGameFuzzyRulesParam();
			// Same hash exchange as the white list: the stored hash goes up, and need_update says
			// whether new content follows.
			request.setHash(SharedPrefs.getFuzzyMatchingListHash());
			String json = HttpPoster2.doPost(gson.toJson(new RequestParam(
					"game.update_game_fuzzy_matching_list", request)));
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			if (dataObj.getBoolean("need_update")) {
				// The hash is stored after saving, even when content is empty; a save that throws
				// skips it.
				int hash = dataObj.getInt("hash");
				
				JSONArray contentArray = dataObj.getJSONArray("content");
				if (null != contentArray && contentArray.length() > 0) {
					saveGameFuzzyRules(contentArray);
				}
				// Stored only after saving rules, so a failed save leaves the old hash for a
				// retry.
				SharedPrefs.setFuzzyMatchingListHash(hash);
				
			}
		} catch (Exception e) {
			Logger.error(TAG, "updateGameFuzzyMatchingList", "获取游戏包模糊匹配列表异常", e);
		}
		
		long endTime = System.currentTimeMillis();
		long elapsedTime = endTime - startTime;
		// The duration is logged even when the request failed.
		Logger.debug(TAG, "updateGameFuzzyMatchingList", "获取模糊匹配规则耗时: " + elapsedTime + "ms");
	}
	
	/**
	 * 保存匹配规则到本地
	 */
	private void saveGameFuzzyRules(JSONArray contentList) {
		// Written to the same path loadGameFuzzyRules reads, using the same temp-then-rename
		// sequence as the white list.
		String filePath = AppContext.context.getFilesDir().getAbsolutePath() + "/game_fuzzy_rules.csv";
		String tempFilePath = AppContext.context.getFilesDir().getAbsolutePath() + "/game_fuzzy_rules.csv.tmp";
		int resultLength = contentList.length();
		FileWriter writer = null;
		try {
			writer = new FileWriter(tempFilePath);
			for (int i = 0; i < resultLength; i ++) {
				JSONObject contentObj = contentList.getJSONObject(i);
				// Row format: game_id,game_name,match_content. match_content may hold several
				// package fragments separated by backticks, which matchGamesByFuzzyRules splits.
				writer.write(contentObj.getString("game_id") + "," + 
						contentObj.getString("game_name") + "," +
						contentObj.getString("match_content")
						+"\n");
			}
			
			
			// 替换缓存文件
			boolean isRenamed = FileUtil.renameFile(tempFilePath, filePath);
			System.out.println(isRenamed);
			
			// 删除缓存文件
			FileUtil.deleteFile(tempFilePath);
		} catch (Exception e) {
			e.printStackTrace();
			// Wrapped as unchecked so updateGameFuzzyMatchingList's catch skips storing the new
			// hash.
			throw new RuntimeException(e);
		} finally {
			if (null != writer)
				try {
					writer.close();
				} catch (IOException e) {
					// 关闭流异常不处理
					e.printStackTrace();
				}
		}
	}
	
	/**
	 * True if any item in the upgrade content has type "app"; used to suppress the "already
	 * latest" toast when an app update is present.
	 */
	private static boolean hasAppEntry(JSONArray content) throws JSONException {
		for (int i = 0; i < content.length(); i++) {
			if ("app".equals(content.getJSONObject(i).getString("type"))) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The fuzzy matcher runs first and the white-list matcher second; each saves its matches
	 * through LocalDataStore.
	 */
	private void loadLocalApps() {
		// 匹配本地安装的游戏
		matchGamesByFuzzyRules();
		matchGamesByWhiteList();
		// 缓存数据
		AppContext.gameMatchDataList = LocalDataStore.getGameMatchDataList();
		AppContext.whiteListMap = LocalDataStore.getWhiteListMap();
	}
	
	/**
	 * 加载本地的游戏模糊匹配规则
	 */
	private List<GameFuzzyMatchItem> loadGameFuzzyRules() {
		// Returns null when the file cannot be seeded or read; matchGamesByFuzzyRules then stops
		// without saving anything.
		Logger.debug(TAG, "loadGameFuzzyRules", "开始加载本地模糊匹配数据");
		List<GameFuzzyMatchItem> localGameFuzzyRulesList = new ArrayList<GameFuzzyMatchItem>();
		// Same path saveGameFuzzyRules writes, so rules downloaded by the update task are used on
		// the next init.
		String gameFuzzyMatchingListFilePath = AppContext.context.getFilesDir().getAbsolutePath() + "/game_fuzzy_rules.csv";
		File localFuzzyRulesFile = new File(gameFuzzyMatchingListFilePath);
		// 本地文件不存在时，从assets中拷贝
		InputStream is = null;
		// On first run the bundled asset is copied into internal storage, so later updates can
		// replace it there.
		if (!localFuzzyRulesFile.exists()) {
			AssetManager assetManager = AppHelper.getAssetManager();
			try {
				is = assetManager.open("game_fuzzy_rules.csv");
				FileUtil.copyStreamToFile(is, localFuzzyRulesFile.getAbsolutePath(), true);
			} catch (IOException e) {
				Logger.error(TAG, "loadGameFuzzyRules", "拷贝本地模糊匹配数据出现异常");
				// A copy failure returns null rather than an empty list.
				return null;
			}
			
		} 
			
			// 从文件中读取匹配规则
			BufferedReader br = null;
			try {
				br = new BufferedReader(new FileReader(localFuzzyRulesFile));
				
				String line = null;
				while ((line = br.readLine()) != null) {
					
					// Lines with fewer than three fields are skipped and extra fields are ignored;
					// "g1,Name,com.a`com.b" gives id g1, name Name and match content
					// "com.a`com.b".
					String []broken = StringUtils.split(line, ",");
					if (broken.length < 3) // 非法字段，跳过
						continue;
					
					String gameId = String.valueOf(broken[0]);
					String gameName = broken[1];
					String matchContent = broken[2];
					GameFuzzyMatchItem data = new GameFuzzyMatchItem(gameId, gameName, matchContent);
					localGameFuzzyRulesList.add(data);
				}
			}  catch (IOException e) {
				Logger.error(TAG, "loadGameFuzzyRules", "加载本地模糊匹配数据出现异常", e);
				// A read error discards the rows already parsed and returns null.
				return null;
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						// 关闭异常，不处理
					}
				} 
				
			}
			
		return localGameFuzzyRulesList;
	}
	/**
	 * 通过模糊匹配方式，返回一部分第三方安装游戏列表,也可能会有正版的
	 */
	private List<GameInfo> matchGamesByFuzzyRules() {
		Logger.debug(TAG, "matchGamesByFuzzyRules", "开始模糊匹配本地应用");
		long startTime = System.currentTimeMillis();
		// Installed apps are read before the rules are loaded; with no rules the method returns
		// null and saves nothing.
		List<AppInfo> installedApps = GameInfoUtil.getInstalledApps(AppContext.context);
		
		List<GameFuzzyMatchItem> localGameFuzzyRulesList = loadGameFuzzyRules();
		
		if (null == localGameFuzzyRulesList) {
			Logger.debug(TAG, "matchGamesByFuzzyRules", "模糊匹配规则为空，跳出");
			return null;
		} 

		// 得到匹配到的一部分
		boolean isMatched = false;

		// Previously stored matches keyed by package name, used only to carry over each app's
		// status.
		Map<String, GameInfo> gameMatchDataMap = LocalDataStore.getGameMatchDataMap();
		List<GameInfo> matchedGameList = new ArrayList<GameInfo>();
		
		for (AppInfo ai : installedApps) {
			
			String localGamePackageName = ai.getPackageName();
			
			isMatched = false;
			
			for (GameFuzzyMatchItem gameFuzzyMatchItem : localGameFuzzyRulesList) {
				// Each backtick-separated fragment is tested as a substring of the package name.
				String []packageArray = StringUtils.split(gameFuzzyMatchItem.getMatchContent(), "`");
				
				for (String mPackageName : packageArray) {
					// Example: package "com.abc.game.uc" matches rule "abc.game`xyz" on its first
					// fragment, so contains, not equality, decides a match.
					if (!localGamePackageName.contains(mPackageName)) {
						continue;
					} else {
						System.out.println("使用模糊规则[" + mPackageName + "]匹配到本地游戏: " + ai.getAppName());
						// 匹配到一个游戏包名就制造一个数据
						GameInfo gi = new GameInfo();
						gi.setGameId(gameFuzzyMatchItem.getGameId());
						gi.setAppName(gameFuzzyMatchItem.getGameName());
						gi.setPackageName(ai.getPackageName());
						// 往app添加版本号和版本名称
						gi.setVersionCode(ai.getVersionCode());
						gi.setVersionName(ai.getVersionName());
					
						// 如果数据表里面存了原来保存的数据，沿用其状态
						GameInfo matchedGameInfo = gameMatchDataMap.get(ai.getPackageName());
						if (null != matchedGameInfo) {
							gi.setStatus(matchedGameInfo.getStatus()); 
						} else {
							gi.setStatus(1);
						}
	
						// 找到一个就不需要继续匹配了
						matchedGameList.add(gi);
						isMatched = true;
						// The first matching fragment of the first matching rule wins, so each
						// installed app yields at most one GameInfo.
						break;
					}
				}
				// Leaves the rule loop too, moving on to the next installed app.
				if (isMatched) 
					break;
			}
		}
		// The rule list is local to this call; clearing it just drops the references.
		localGameFuzzyRulesList.clear();
		
		// Saved even when the list is empty.
		LocalDataStore.saveGameInfoList(matchedGameList);
		
		long endTime = System.currentTimeMillis();
		long elapsedTime = endTime - startTime;
		Logger.debug(TAG, "matchGamesByFuzzyRules", "模糊匹配本地应用耗时:" + elapsedTime + "ms");
		return matchedGameList;
	}
	
	/**
	 * 加载本地游戏白名单
	 */
	private Map<String, GameWhite> loadGameWhiteList() {
		Logger.debug(TAG, "loadGameWhiteList", "开始加载本地游戏白名单数据");
		// Keyed by package name, which is what matchGamesByWhiteList looks up.
		Map<String, GameWhite> localWhiteList = new HashMap<String, GameWhite>();
		
		String localWhiteListFilePath = AppContext.context.getFilesDir().getAbsolutePath() + "/game_white_list.csv";
		
		File localWhteListFile = new File(localWhiteListFilePath);
		// 本地文件不存在时，从assets中拷贝
		InputStream is = null;
		// On first run the bundled asset is copied into internal storage, where updates later
		// replace it.
		if (!localWhteListFile.exists()) {
			AssetManager assetManager = AppHelper.getAssetManager();
			try {
				is = assetManager.open("game_white_list.csv");
				FileUtil.copyStreamToFile(is, localWhteListFile.getAbsolutePath(), true);
			} catch (IOException e) {
				Logger.error(TAG, "loadGameWhiteList", "拷贝游戏白名单文件出现异常");
				return null;
			}
			
		}
		
		// 从文件中读取白名单，并映射到内存数据中
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(localWhteListFile));
			
			String line = null;
			while ((line = br.readLine()) != null) {
				
				// At least four fields are required; the fifth, game_pic, is not read here.
				String []broken = StringUtils.split(line, ",");
				if (broken.length < 4) // 非法字段，跳过
					continue;
				
				String gameId = String.valueOf(broken[0]);
				String gameName = broken[1];
				String packageName = broken[2];
				String channelId = String.valueOf(broken[3]);
				
				GameWhite data = new GameWhite();
				data.gameId = gameId; 
				data.gameName = gameName;
				data.channelId = channelId;
				data.packageName = packageName;
				// A package name listed twice keeps the later line.
				localWhiteList.put(packageName, data);
				
			}
		}  catch (IOException e) {
			Logger.error(TAG, "loadGameWhiteList", "加载本地白名单数据出现异常", e);
			return null;
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					
				}
				
			} 
		}
		return localWhiteList;
	}

	/**
	 * 通过白名单方式，返回匹配到的本地游戏列表
	 */
	private List<GameInfo> matchGamesByWhiteList() {
		Logger.debug(TAG, "matchGamesByWhiteList", "开始根据白名单匹配本地应用");
		long startTime = System.currentTimeMillis();
		// 得到匹配到的一部分
		List<GameInfo> matchedGameList = null;
		
		// A null map means seeding or reading failed; the method then returns null without saving.
		Map<String, GameWhite> localWhiteList = loadGameWhiteList();
		if (null == localWhiteList) {
			Logger.error(TAG, "matchGamesByWhiteList", "加载本地白名单失败，退出游戏匹配流程");
			return null;
		} else { 
			List<AppInfo> installedApps = GameInfoUtil.getInstalledApps(AppContext.context);
			Map<String, GameInfo> gameMatchDataMap = LocalDataStore.getGameMatchDataMap();
			matchedGameList = new ArrayList<GameInfo>();
			for (AppInfo ai : installedApps) {
				String gamePackageName = ai.getPackageName();
				// Unlike the fuzzy matcher, this is an exact package-name lookup.
				GameWhite data = localWhiteList.get(gamePackageName);
				if (null != data) {
					Logger.info(TAG, "matchGamesByWhiteList", "使用白名单[" + data.packageName + "]匹配到本地游戏: " + ai.getAppName());
					
					// 匹配到一个游戏包名就制造一个数据
					GameInfo gi = new GameInfo();
					gi.setGameId(data.gameId);
					gi.setAppName(data.gameName);
					gi.setPackageName(data.packageName);
					// The channel id is set only in this matcher; version code and name are set
					// only in the fuzzy one.
					gi.setChannelId(data.channelId);
					
					
					// Same status carry-over as the fuzzy matcher: the stored status or 1 for a
					// new match.
					GameInfo matchedGameInfo = gameMatchDataMap.get(ai.getPackageName());
					if (null != matchedGameInfo) {
						gi.setStatus(matchedGameInfo.getStatus()); 
					} else {
						gi.setStatus(1);
					}
					matchedGameList.add(gi);
				} 
				
			}
			// Clears this call's local map once every installed app has been looked up.
			localWhiteList.clear();
			// 将匹配到的游戏进行缓存
			LocalDataStore.saveGameInfoList(matchedGameList);
		}
		
		long endTime = System.currentTimeMillis();
		long elapsedTime = endTime - startTime;
		Logger.debug(TAG, "matchGamesByWhiteList", "根据白名单匹配本地应用耗时:" + elapsedTime + "ms");
		return matchedGameList;
	}
	
	/**
	 * 从远程获取主页商品信息
	 * @param game_id_list
	 * @return Map<String, GoodsTotal>
	 * @throws Exception 
	 */
	public Map<String, GoodsTotal> fetchHomepageGoods(List<String> game_id_list) throws Exception {
		// LinkedHashMap keeps the server's info_list order; a repeated game_id overwrites the
		// value but keeps its first position.
		Map<String, GoodsTotal> resultMap = new LinkedHashMap<String, GoodsTotal>();
		
		Gson gson = new GsonBuilder().serializeNulls().create();
		HomePageGameInfoParam request = new HomePageGameInfoParam() ;

		request.setGame_id_list(game_id_list);
		// The seller uid is always sent as -1; the user's own uid comes from SharedPrefs.
		request.setSeller_uid(-1);
		request.setUid(SharedPrefs.getUid());
		String json = HttpPoster2.doPost(gson.toJson(new RequestParam("game.get_homepage_game_info", request)));
		
		//返回报文校验
		if (validateMessage(json)) {
			JSONObject obj = new JSONObject(json);
			JSONObject data = obj.getJSONObject("data");
			// getJSONObject throws when "data" is missing, so that case raises an exception
			// through dispatch rather than reaching this check.
			if (data != null) {
				JSONArray infoList = data.optJSONArray("info_list");
				if (infoList != null) {
					for (int i = 0; i < infoList.length(); i++) {
						JSONObject infoObj = infoList.getJSONObject(i);
						
						GoodsTotal goodsTotal = new GoodsTotal();
						// Missing fields fall back to "" or 0; an item without game_id is stored
						// under the empty key.
						goodsTotal.gameId = infoObj.optString("game_id", "");
						goodsTotal.giftTotal = infoObj.optInt("gift_total_count", 0);
						goodsTotal.accountTotal = infoObj.optInt("account_total_count", 0);
						goodsTotal.rechargeDiscount = infoObj.optDouble("rech_highest_discount", 0);
						
						goodsTotal.sd_total_count = infoObj.optInt("sd_total_count", 0);
						goodsTotal.sd_highest_discount = infoObj.optDouble("sd_highest_discount", 0);
						
						resultMap.put(goodsTotal.gameId, goodsTotal);
					}
				}
			}
			
		}
		
		return resultMap;
	}
	
	private void clearCaches() {
	}
	
	/**
	 * 绑定jpush reg id
	 */
	private void bindJpushRegId() {
		Gson gson = new GsonBuilder().serializeNulls().create();
		
		// With no reg id stored, nothing is done and the sent flag stays false.
		String id = SharedPrefs.getJpushRegId(); 
		if (!StringUtils.isEmpty(id)) {
			int uid = SharedPrefs.getUid();
			// The alias is set only for a logged-in user (uid > 0), as the decimal uid string; the
			// callback ignores the result.
			if (uid > 0) {
				// 设置Jpush别名
				String alias = "" + uid;
				JPushInterface.setAlias(FendedexApplication.getInstance(), alias, new TagAliasCallback() {

					@Override
					public void gotResult(int ret, String arg1, Set<String> arg2) {
					}
				});
			}

			try {
				BindJpushRegIdParam request = new BindJpushRegIdParam();
				request.setReg_id(id);
			
				// The reg id is posted whether or not an alias was set.
				String sJson = HttpPoster2.doPost(gson.toJson(new RequestParam("app.bind_jpush", request)));
				
				JSONObject jo = new JSONObject(sJson);
				// 错误码判断
				int errorCode = jo.getInt("code");
				// 解析是否成功  
				if (errorCode == 0) { //成功返回的code为0
					JSONObject body = jo.getJSONObject("data");
					boolean ok = body.getBoolean("ok");
					if (ok) {
						Logger.info(TAG, "asyncBindJpush", "上传RegID成功:" + id);
						SharedPrefs.setJpushRegIdSent(true);
					} else {
						String errorMsg = jo.optString("msg");
						Logger.error(TAG, "asyncBindJpush", errorMsg);
					}
					
				} else {
					String errorMsg = jo.optString("msg");
					Logger.error(TAG, "asyncBindJpush", errorMsg);
				}
				

			} catch (Exception e) {
				// Failures are logged at info level with an empty message and leave the sent flag
				// false, so the next call retries.
				Logger.info(TAG, "asyncBindJpush", "", e);
			}
		}

	}
}
