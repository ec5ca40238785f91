/*
 * Holds process-wide state as public static fields that any class reads and writes directly.
 * FendedexApplication.onCreate sets context, handler, floatManager and windowManager and replaces
 * whiteListMap with the stored whitelist; every other field keeps its Java default until code
 * elsewhere assigns it. Only unreadChatOrders is a concurrent map; no other field has any
 * synchronization or volatile marking, so writes from background threads need their own
 * coordination.
 */
package cn.fendedex.assistant.common;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.entity.client.AppConfigData;
import cn.fendedex.assistant.entity.game.GameInfo;
import cn.fendedex.assistant.entity.game.GameWhite;
import cn.fendedex.assistant.floatview.FloatViewHideAlert;
import cn.fendedex.assistant.floatview.FloatViewImg;
import cn.fendedex.assistant.floatview.FloatViewLaunchRocketView;
import cn.fendedex.assistant.floatview.FloatViewManager;
import cn.fendedex.assistant.floatview.FloatViewMessage;
import cn.fendedex.assistant.floatview.FloatViewOptionAreaView;
import cn.fendedex.assistant.floatview.base.FvBaseMain;
import cn.fendedex.assistant.floatview.base.FvBaseView;
import cn.fendedex.assistant.floatview.dingdan.OrderChatView;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 应用的全局状态，由FendedexApplication初始化
 */
public class AppContext {
    /** 应用的Context */
    public static Context context;
    /** 主线程的Handler */
    public static Handler handler;
    /**
     * Typed to MainActivity, so it can only point at that activity; it starts null.
     */
    public static MainActivity activity;
    public static AppConfigData appConfig;

    /** 已申请到si */
    public static boolean initialized = false;
    /** 有新版本 */
    public static boolean hasNewVersion = false;
    /** 回到首页时选中游戏tab */
    public static boolean selectGameTab = false;
    /** 订单聊天页可见 */
    public static boolean chatVisible = false;

    /** 本地已安装并匹配到的游戏 */
    public static List<GameInfo> gameMatchDataList;
    /** 游戏白名单，包名为键 */
    public static Map<String, GameWhite> whiteListMap = new HashMap<String, GameWhite>();
    /** 有未读聊天消息的订单，订单号为键 */
    public static Map<String, Integer> unreadChatOrders = new ConcurrentHashMap<String, Integer>();

    /**
     * The three package name fields start null and are assigned only by code outside this class.
     */
    public static String qstorePackage;
    public static String currentPackage;
    public static String hiddenPackageName;

    /** 悬浮窗 */
    public static WindowManager windowManager;
    /**
     * Filled in onCreate from FloatViewManager.getInstance(), unlike the view fields below, which
     * start null.
     */
    public static FloatViewManager floatManager;
    public static FloatViewImg floatImg;
    public static View tipView;
    public static View textLinkView;
    public static View leftView;
    public static View rightView;
    public static FvBaseMain floatMain;
    /**
     * Two separate OrderChatView references; setting one does not change the other.
     */
    public static OrderChatView floatChatView;
    public static OrderChatView chatPage;
    public static FloatViewMessage messageView;
    public static FloatViewOptionAreaView optionAreaView;
    public static FloatViewLaunchRocketView launchRocketView;
    public static FloatViewHideAlert hideAlertView;
    public static FvBaseView plate;

    /** 刚支付的订单，进入其游戏时悬浮窗显示该订单 */
    public static OrderModel order;
}
