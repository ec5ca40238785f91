/*
 * Starts the app: onCreate stores this object as the static instance, fills AppContext's shared
 * fields, initializes the image, database and push libraries, loads the float view whitelist from
 * the local database and starts the float view service.
 */
package cn.fendedex.assistant.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import cn.fendedex.assistant.database.LocalDataStore;
import cn.fendedex.assistant.floatview.FloatViewManager;
import cn.fendedex.assistant.floatview.WindowParamsHolder;
import cn.fendedex.assistant.service.FloatViewService;
import cn.fendedex.assistant.util.AppSettings;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.litepal.LitePal;

/**
 * 应用入口：初始化全局状态与各SDK
 */
public class FendedexApplication extends Application {
    private static FendedexApplication instance;
    /** 数据缓存 */
    public static AppSettings appSettings;

    /**
     * Returns null until onCreate has run.
     */
    public static FendedexApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so code run by the later calls can already reach getInstance and
        // getContext.
        instance = this;
        AppContext.context = this;
        // Bound to the main looper, so runnables posted through it run on the UI thread.
        AppContext.handler = new Handler(Looper.getMainLooper());
        AppContext.floatManager = FloatViewManager.getInstance();
        AppContext.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        appSettings = AppSettings.getInstance(this);
        Fresco.initialize(this);
        LitePal.initialize(this);
        JPushInterface.init(this);
        // 本地保存的游戏白名单，悬浮窗按它判断前台是否为游戏
        AppContext.whiteListMap = LocalDataStore.getWhiteListMap();
        // 悬浮窗服务随应用启动
        startService(new Intent(this, FloatViewService.class));
    }

    /**
     * 悬浮窗的窗口参数
     */
    public WindowManager.LayoutParams getLayoutParams() {
        // Asks the holder on each call rather than keeping a copy here.
        return WindowParamsHolder.getInstance().getFloatParams();
    }
}
