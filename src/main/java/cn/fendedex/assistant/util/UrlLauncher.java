/*
 * Turns URLs and external inputs into in-app navigation by building Intents and starting them from
 * the given Activity. openUrlRouted is the core. Links in the app's custom scheme are resolved by
 * reflection to an Activity class under the app's activity package, with query parameters copied
 * as extras. Other links open in the in-app web page activity, optionally with user parameters
 * added by appendAuthParams. Several order helpers build chat-in.jsp URLs with uid, order id and
 * an MD5 chat_key for the web customer-service activity. handleSdkIntent, handleDeepLink and
 * handlePushClick map another app's extras, a URI path or push extras onto these same
 * destinations.
 */
package cn.fendedex.assistant.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.FendedexWebHuodongActivity;
import cn.fendedex.assistant.activity.FendedexWebKefuActivity;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.XianguoAdvWebActivity;
import cn.fendedex.assistant.activity.buy.CoinDetailActivity;
import cn.fendedex.assistant.activity.buy.DLDetailActivity;
import cn.fendedex.assistant.activity.buy.EquipDetailActivity;
import cn.fendedex.assistant.activity.message.MessageCenterDetailActivity;
import cn.fendedex.assistant.activity.order.OrderChatActivity;
import cn.fendedex.assistant.activity.order.OrderDetailActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.account.GoodsInfoActivity;
import cn.fendedex.assistant.activity.product.gift.GiftPackageDetailActivity;
import cn.fendedex.assistant.activity.product.recharge.DcDetailActivity;
import cn.fendedex.assistant.activity.product.recharge.ScDetailActivity;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.http.api.LogApi;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterModel;
import cn.fendedex.assistant.http.vo.model.other.ActivityPushModel;
import cn.fendedex.assistant.util.log.Logger;

import java.util.Set;

import org.litepal.crud.DataSupport;

public class UrlLauncher {

	/**
	 * Sends no share data and backToMain false, but still reports the click through
	 * openUrlAndReport.
	 */
	public static void openUrl(Activity context, String bannerId, String url,
			String title) {
		openUrlAndReport(context, bannerId, url, title, null, null, false);
	}

	public static void openUrlWithShare(Activity context, String bannerId,
			String url, String title, String shareDesc, String shareLogo) {
		openUrlAndReport(context, bannerId, url, title, shareDesc, shareLogo, false);
	}

	/**
	 * An empty URL is neither reported nor opened. Otherwise reportBannerClick is called before
	 * routing, so it runs even when openUrlRouted later returns without opening anything.
	 */
	public static void openUrlAndReport(Activity context, String bannerId,
			String url, String title, String shareDesc, String shareLogo,
			boolean backToMain) {
		if (!StringUtils.isEmpty(url)) {
			new LogApi(null).reportBannerClick(bannerId, title, url);
			openUrlRouted(context, url, title, shareDesc, shareLogo, backToMain);
		}
	}

	/**
	 * The entry point for links that are not banners: no click report, no share data and
	 * backToMain false.
	 */
	public static void openUrlWithTitle(Activity context, String url,
			String title) {
		openUrlRouted(context, url, title, null, null, false);
	}

	/**
	 * fendedex://类名?参数 直接打开对应的 Activity，以 _ 开头的参数值按整数传递；
	 * 其他链接用网页打开
	 */
	public static void openUrlRouted(Activity context, String url,
			String title, String shareDesc, String shareLogo, boolean backToMain) {
		if (StringUtils.isEmpty(url)) {
			return;
		}
		// Links containing login=8868 are dropped without opening anything when the token check
		// fails.
		if (url.contains("login=8868") && !AppHelper.isTokenValid()) {
			return;
		}

		if (url.startsWith("fendedex://")) {
			try {
				Uri uri = Uri.parse(url);
				Class intentClass = Class
						.forName("cn.fendedex.assistant.activity."
								+ uri.getHost());
				Intent intent = new Intent();
				intent.setClass(context, intentClass);
				Set<String> paramNames = uri.getQueryParameterNames();
				for (String paramName : paramNames) {
					String paramValue = uri.getQueryParameter(paramName);
					try {
						// "_5" becomes int 5. "_abc" fails parseInt and falls back to the raw
						// string "_abc". Values without the underscore stay strings.
						if (paramValue.startsWith("_")) {
							intent.putExtra(paramName,
									Integer.parseInt(paramValue.substring(1)));
						} else {
							intent.putExtra(paramName, paramValue);
						}
					} catch (Exception e) {
						intent.putExtra(paramName, paramValue);
					}
				}
				// If startActivity throws (for example, an activity that cannot be found), the
				// error is caught and logged, and nothing opens.
				context.startActivity(intent);
			} catch (Exception e) {
				Logger.error(
						"UILoader",
						"loadHuodongUrl",
						e.getMessage());
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(context, FendedexWebHuodongActivity.class);
			// 如果链接含有 ut=8868，则拼接用户信息
			intent.putExtra("url", url.contains("ut=8868")?appendAuthParams(url):url);
			intent.putExtra("title", title);
			intent.putExtra("backToMain", backToMain);
			intent.putExtra("shareDesc", shareDesc);
			intent.putExtra("shareLogo", shareLogo);
			context.startActivity(intent);
		}
	}
    /**
     * Adds version, current time in ms, install channel and, when present, uid with an MD5 key and
     * the saved token to the query. A null URL comes back as null. Example: for "a.html" with uid
     * 42 and no token, the result is
     * a.html?__v=mobile&isApp=1&isapp=1&app_v=…&app_t=…&fr=…&app_uid=42&app_key=md5("8868"+"42"+"cn.fendedex.assistant").
     */
    public static String appendAuthParams(String url){
		if (url != null) {
			String params = "__v=mobile&isApp=1&isapp=1&app_v=" + AppHelper.getVersionName()+"&app_t="+System.currentTimeMillis()+
							"&fr="+AppHelper.getInstallChannel();
			// 登录用户加入用户信息
			MemberInfo user = SharedPrefs.getMemberInfo();
			// A uid of 0 or less adds neither app_uid nor app_key.
			int uid = user.getUid();
			if (uid > 0) {
				params += "&app_uid=" + uid + "&app_key="
						+ CryptoUtil.Md5Util.md5("8868" + uid + "cn.fendedex.assistant");
			}
			String token = SharedPrefs.getToken();
			if (StringUtils.isNotEmpty(token)) {
				params += "&app_token=" + token;
			}

			// The separator is "&" if the URL already contains any "?", otherwise "?".
			if (url.indexOf("?") != -1) {
				url += "&" + params;
			} else {
				url += "?" + params;
			}
		}
		return url;
	}
	/**
	 * 打开订单页面
	 */
	public static void openOrderUrl(Activity activity, String title,
			String baseUrl, String orderId) {
		// 在url后面拼接订单编号
		String url = baseUrl + "?order_id=" + orderId;
		// 打开web页面
		openUrlWithTitle(activity, url, title);
	}

	/**
	 * 打开渠道反馈页面
	 */
	public static void openChannelFeedback(Activity activity) {
		String url = SharedPrefs.getAppWebUrl() + "channelFeedback/duoku.html";
		openUrlWithTitle(activity, url, "多酷渠道升级百度反馈");
	}

	/**
	 * 打开在线客服
	 */
	public static void openOnlineKefu(Activity activity) {
		// Starts the web customer-service activity directly, bypassing openUrlRouted, so no login
		// check or parameter appending applies.
		Intent intent = new Intent();
		intent.setClass(activity, FendedexWebKefuActivity.class);
		intent.putExtra("url", SharedPrefs.getAppWebUrl() + "chat-in.jsp");
		intent.putExtra("title", "在线客服");
		activity.startActivity(intent);
	}

	/**
     * 打开订单聊天：系统版本 >= 4.4 且 isFullPayOrder 为 true 时使用网页客服，否则使用原生聊天界面
     *
     * @param orderId 订单id
     * @param goodsTitle 商品名
     * @param isFullPayOrder 是否使用网页客服，原生聊天时作为是否允许聊天传入
     */
    public static void openOrderChat(Activity activity, String orderId,
									 String goodsTitle, boolean isFullPayOrder) {
		// Buyer-side entry; the shared helper sends no chat_type extra for this role.
		startOrderChat(activity, orderId, goodsTitle, isFullPayOrder, false);
	}

	/**
	 * Opens order chat as seller side.
	 */
	public static void openOrderChatAsSeller(Activity activity, String orderId,
									 String goodsTitle, boolean isFullPayOrder) {
		startOrderChat(activity, orderId, goodsTitle, isFullPayOrder, true);
	}

	/**
	 * Does nothing without a valid token. On Android 4.4 or later with isFullPayOrder true, it
	 * opens chat-in.jsp in the web activity with role 1 for seller and 0 for buyer. Otherwise it
	 * opens the native chat screen, where isFullPayOrder becomes enable_chat.
	 */
	private static void startOrderChat(Activity activity, String orderId,
									 String goodsTitle, boolean isFullPayOrder, boolean sellerRole) {
		if (!AppHelper.isTokenValid()) {
			return;
		}

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isFullPayOrder) {
            // Only goodsTitle is URI-encoded; the uid and orderId are inserted as they are.
            String url = SharedPrefs.getAppWebUrl() + "chat-in.jsp"
                    + "?app_uid=" + SharedPrefs.getUid()
                    + "&order_id=" + orderId
                    + "&order_name=" + Uri.encode(goodsTitle)
                    + "&role=" + (sellerRole ? "1" : "0");
            // chat_key is an MD5 over a fixed prefix, the order id and a fixed suffix. An empty or
            // null order id gets no key.
            if (StringUtils.isNotEmpty(orderId)) {
                url += "&chat_key=" + CryptoUtil.Md5Util.md5("8868"
                        + orderId + "cn.fendedex.assistant");
            }

            Intent intent = new Intent();
            intent.setClass(activity, FendedexWebKefuActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "订单客服");
            activity.startActivity(intent);
        } else {
            Intent chat = new Intent(activity, OrderChatActivity.class);
            chat.putExtra("order_id", orderId);
            chat.putExtra("order_goods_name", goodsTitle);
            chat.putExtra("enable_chat", isFullPayOrder);
			// The seller side adds chat_type 1; the buyer side leaves the extra out entirely.
			if (sellerRole) {
				chat.putExtra("chat_type", 1);
			}
            activity.startActivity(chat);
        }

    }

	/**
	 * 打开客服验证页面
	 */
	public static void openServiceVerify(Activity activity, String qq) {
		String url = SharedPrefs.getKefuVerifyUrl() + "?__v=mobile&qq=" + qq;
		openUrlWithTitle(activity, url, "客服验证");
	}

	/**
	 * 打开仲裁界面
	 */
	public static void openArbitration(Activity activity, String orderId) {
		// Same URL shape as the web order chat, but with zhongcai=1 in place of order_name and
		// role, and with no token or Android version check.
		String url = SharedPrefs.getAppWebUrl() + "chat-in.jsp" + "?app_uid="
				+ SharedPrefs.getUid() + "&order_id=" + orderId + "&zhongcai=1";
		if (StringUtils.isNotEmpty(orderId)) {
			url += "&chat_key=" + CryptoUtil.Md5Util.md5("8868"
					+ orderId + "cn.fendedex.assistant");
		}

		Intent intent = new Intent();
		intent.setClass(activity, FendedexWebKefuActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", "仲裁");
		activity.startActivity(intent);
	}

	/**
	 * 打开投诉界面
	 */
	public static void openComplaint(Activity activity, String orderId) {
		// Identical to openArbitration except for tousu=1 and the title.
		String url = SharedPrefs.getAppWebUrl() + "chat-in.jsp" + "?app_uid="
				+ SharedPrefs.getUid() + "&order_id=" + orderId + "&tousu=1";
		if (StringUtils.isNotEmpty(orderId)) {
			url += "&chat_key=" + CryptoUtil.Md5Util.md5("8868"
					+ orderId + "cn.fendedex.assistant");
		}

		Intent intent = new Intent();
		intent.setClass(activity, FendedexWebKefuActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", "订单投诉");
		activity.startActivity(intent);
	}

	/**
	 * 打开帐号审核说明
	 */
	public static void openAccountReviewHelp(Activity activity) {
		String url = SharedPrefs.getAppWebUrl()
				+ "public/help_publish_zh.html";
		openUrlWithTitle(activity, url, "账号审核说明");
	}

	/**
	 * 打开装备审核说明
	 */
	public static void openEquipReviewHelp(Activity activity) {
		String url = SharedPrefs.getAppWebUrl()
				+ "public/help_publish_zb.html";
		openUrlWithTitle(activity, url, "装备审核说明");
	}

	/**
	 * 打开代金券使用说明
	 */
	public static void openVoucherHelp(Activity activity, String channelId) {
		// channelId is appended as given, without encoding.
		String url = SharedPrefs.getAppWebUrl()
				+ "public/help_sz_product_desc.html?channelId=" + channelId;
		openUrlWithTitle(activity, url, "代金券使用说明");
	}

	/**
	 * 打开出售流程说明
	 */
	public static void openSellProcessHelp(Activity activity) {
		String url = SharedPrefs.getAppWebUrl() + "public/help_publish_process.html";
		openUrlWithTitle(activity, url, "出售流程");
	}

	/**
	 * 打开购买流程说明
	 */
	public static void openBuyProcessHelp(Activity activity) {
		String url = SharedPrefs.getAppWebUrl() + "public/help_buy_process_zh.html";
		openUrlWithTitle(activity, url, "账号购买流程");
	}

	/**
	 * 打开广告
	 */
	public static void openXianguoAdv(Activity activity, String url,
			String title, boolean backToMain) {
		// Opens the ad activity directly, with no click report and no login or user-parameter
		// handling.
		Intent intent = new Intent();
		intent.setClass(activity, XianguoAdvWebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("backToMain", backToMain);
		activity.startActivity(intent);
	}

	/**
	 * 处理来自sdk数据，重新登录和购买页面
	 */
	public static void handleSdkIntent(Activity activity, Intent intent) {
		// 兼容重新登录
		try {
			// A missing or non-numeric uid makes parseInt throw. Member saving is then silently
			// skipped, while the goods part below still runs in its own try.
			int uid = Integer.parseInt(intent.getStringExtra("uid"));
			String token = intent.getStringExtra("token");
			if (uid > 0 && StringUtils.isNotEmpty(token)) {
				MemberInfo info = new MemberInfo();
				info.setUid(uid);
				info.setToken(intent.getStringExtra("token"));
				SharedPrefs.saveMemberInfo(info);
			}
		} catch (Exception e) {
		}

		// 兼容直接商品交易
		try {
			// Missing int extras default to 0 and become the string "0".
			String gameId = (intent.getIntExtra("gameId", 0) + "");
			String channelId = (intent.getIntExtra("channelId", 0) + "");
			String game_api_name = intent.getStringExtra("gameName");
			String type = (intent.getIntExtra("type", 0) + "");

			Intent msgIntent = new Intent(activity, GameInfoActivity.class);
			msgIntent.putExtra("gameId", gameId);
			msgIntent.putExtra("channelId", channelId);
			msgIntent.putExtra("gameName", game_api_name);
			msgIntent.putExtra("game_image_url", "");
			// Translates incoming type codes into the game page's codes: 4→1, 5 or 6→8 (plus
			// find_account and find_channel), 3→4, 1→5, 7→9, and anything else, including the
			// default "0", →1.
			if (type.equals("4")) {
				msgIntent.putExtra("type", 1);
			} else if (type.equals("5") || type.equals("6")) {
				msgIntent.putExtra("type", 8);
				String find_account = intent.getStringExtra("find_account");
				String find_channel = intent.getStringExtra("find_channel");
				msgIntent.putExtra("find_account", find_account);
				msgIntent.putExtra("find_channel", find_channel);
			} else if (type.equals("3")) {
				msgIntent.putExtra("type", 4);
			} else if (type.equals("1")) {
				msgIntent.putExtra("type", 5);
			} else if (type.equals("7")) {
				msgIntent.putExtra("type", 9);
			} else
				msgIntent.putExtra("type", 1);

			// The game page is started whenever the extras are read without an exception, even if
			// the intent carried only login data.
			activity.startActivity(msgIntent);
		} catch (Exception e) {
			Logger.error("UILoader",
					"processSdkData",
					e.getMessage());
		}
	}

	/**
	 * Handle the deep link.
	 */
	public static void handleDeepLink(Activity activity, Uri uri) {
		// The URI path picks the destination, and the t parameter carries the id or URL. Any
		// exception is swallowed, and an unknown path opens nothing.
		String key = uri.getPath();
		String id = uri.getQueryParameter("t");
		try {
			if ("/hd".equals(key)) {
				// Only a plain web link carrying ut=8868 whose host differs from the app's web
				// host opens directly, with no user parameters appended. Everything else,
				// including custom-scheme links and a null t, goes to openUrlWithTitle, which
				// returns early on an empty URL.
				if (id != null && !id.startsWith("fendedex://")
						&& id.contains("ut=8868") && !isAppWebHost(id)) {
					// 非本站链接不拼接用户信息
					Intent intent = new Intent();
					intent.setClass(activity, FendedexWebHuodongActivity.class);
					intent.putExtra("url", id);
					intent.putExtra("title", "");
					intent.putExtra("backToMain", false);
					intent.putExtra("shareDesc", (String) null);
					intent.putExtra("shareLogo", (String) null);
					activity.startActivity(intent);
				} else {
					openUrlWithTitle(activity, id, "");
				}
			} else if ("/sc".equals(key)) {
				Intent intent = new Intent(activity,
						ScDetailActivity.class);
				intent.putExtra("product_id", id);
				activity.startActivity(intent);
			} else if ("/dc".equals(key) || "/sdc".equals(key)) {
				Intent intent = new Intent(activity,
						DcDetailActivity.class);
				intent.putExtra("product_id", id);
				activity.startActivity(intent);
			} else if ("/zh".equals(key)) {
				Intent intent = new Intent(activity,
						GoodsInfoActivity.class);
				intent.putExtra("product_id", id);
				activity.startActivity(intent);
			} else if ("/yxb".equals(key)) {
				Intent intent = new Intent(activity,
						CoinDetailActivity.class);
				intent.putExtra("product_id", id);
				activity.startActivity(intent);
			} else if ("/equip".equals(key)) {
				Intent intent = new Intent(activity,
						EquipDetailActivity.class);
				intent.putExtra("product_id", id);
				activity.startActivity(intent);
			} else if ("/dl".equals(key)) {
				Intent intent = new Intent(activity,
						DLDetailActivity.class);
				intent.putExtra("product_id", id);
				activity.startActivity(intent);
			} else if ("/lb".equals(key)) {
				Intent intent = new Intent(activity,
						GiftPackageDetailActivity.class);
				// A missing or non-numeric t throws here, and nothing opens.
				int selectedId = Integer.parseInt(id);
				Bundle bundle = new Bundle();
				bundle.putInt("id", selectedId);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			} else if ("/game".equals(key)) {
				// 参数格式：游戏id[,游戏名[,类型]]
				String[] ids = id.split(",");
				if (ids != null && ids.length > 0) {
					// Example: t=123,Name,4 gives gameId "123", name "Name" and type 4. t=123
					// gives an empty name and type 1. A null t throws on split and is swallowed.
					String gameId = ids[0];
					String gameName = "";
					int type = 1;

					if (ids.length > 1) {
						gameName = ids[1];
					}
					if (ids.length > 2) {
						// A non-numeric third field throws, and no activity starts.
						type = Integer.parseInt(ids[2]);
					}
					Intent intent = new Intent(activity, GameInfoActivity.class);
					intent.putExtra("packageName", "");
					intent.putExtra("type", type);
					intent.putExtra("gameId", gameId);
					intent.putExtra("gameName", gameName);
					intent.putExtra("game_image_url", "");
					activity.startActivity(intent);
				}
			} else if ("/sell_order".equals(key)) {
				Intent intent = new Intent(activity,
						MainActivity.class);
				intent.putExtra("sell_order", 1);
				activity.startActivity(intent);
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Compares the hosts of the URL and the stored web base URL, ignoring case. A null url, or a
	 * URL without a host, returns false.
	 */
	public static boolean isAppWebHost(String url) {
		String host = url == null ? null : Uri.parse(url).getHost();
		String appHost = Uri.parse(SharedPrefs.getAppWebUrl()).getHost();
		return host != null && appHost != null && host.equalsIgnoreCase(appHost);
	}

	/**
	 * 处理推送消息的点击
	 */
	public static void handlePushClick(Activity activity) {
		// Reads the push fields from the activity's own launch intent; with no extras, nothing
		// happens.
		Bundle extras = activity.getIntent().getExtras();
		if (extras != null) {
			// A missing id reads as 0.
			int id = extras.getInt("id");
			String type = extras.getString("type");
			String title = extras.getString("title");
			String content = extras.getString("content");
			String brief = extras.getString("brief");
			String effectTime = extras.getString("effect_time");
			String endTime = extras.getString("end_time");
			// 统计打开里面的提醒信息
			DataSupport.deleteAll(ActivityPushModel.class, "pushId = ?", id + "");
			// The stored push row with this id has just been deleted; the click is then tracked
			// under the same id before routing.
			AppHelper.trackKeyValueEvent("pushMsgClick", id + "");
			MessageCenterModel message = new MessageCenterModel();
			message.setId(id);
			message.setType(type);
			message.setTitle(title);
			message.setContent(content);
			message.setBrief(brief);
			// For "url", content is the link and goes through openUrlWithTitle, so its login and
			// user-parameter rules apply. "html" and "txt" both show the message model in the
			// detail activity, and "order" uses content as the order id. Any other type only
			// deletes and tracks.
			if ("url".equals(type)) {
				openUrlWithTitle(activity, content, title);
			} else if ("html".equals(type)) {
				// The Intent is built with the application context but started from the activity,
				// so it joins the activity's task.
				Intent intent = new Intent(AppContext.context,
						MessageCenterDetailActivity.class);
				intent.putExtra("model", message);
				activity.startActivity(intent);
			} else if ("txt".equals(type)) {
				Intent intent = new Intent(AppContext.context,
						MessageCenterDetailActivity.class);
				intent.putExtra("model", message);
				activity.startActivity(intent);
			} else if ("order".equals(type)) {
				Intent intent = new Intent(AppContext.context,
						OrderDetailActivity.class);
				intent.putExtra("order_id", content);
				activity.startActivity(intent);
			}
		}
	}
}
