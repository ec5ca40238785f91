/*
 * Shows a floating game overlay above other apps for packages found in the whitelist. onCreate
 * loads that whitelist into AppContext, registers a screen-state receiver and starts a worker
 * thread over pollTask only while the screen is on. The thread is interrupted on screen off and
 * replaced by a fresh one on screen on. getTopPackage works out the foreground package by one of
 * three routes chosen by OS level and manufacturer. showGameView, hideViews, showViews and
 * removeAllViews add, hide, restore and remove overlay views held as static fields of AppContext,
 * starting the foreground notification on setup and stopping it on hide or remove.
 */
package cn.fendedex.assistant.service;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.database.LocalDataStore;
import cn.fendedex.assistant.entity.game.GameWhite;
import cn.fendedex.assistant.floatview.FloatViewImg;
import cn.fendedex.assistant.floatview.WindowParamsHolder;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.log.Logger;

import java.lang.reflect.Field;
import java.util.List;

public class FloatViewService extends Service implements ScreenBroadcastReceiver.ScreenStateListener {

    PowerManager.WakeLock wakeLock;
    private final static String TAG = FloatViewService.class.getSimpleName();
    ActivityManager activityManager;
    UsageStatsManager usageStatsManager;
    private ScreenBroadcastReceiver screenReceiver;

    private final static int LEVEL_LOW = 10;
    private final static int LEVEL_MID = 20;
    private final static int LEVEL_HIGH = 30;

    @Override
    public IBinder onBind(Intent intent) {
        // Local binding: a caller in the same process gets this service instance through
        // LocalBinder.getService().
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.error("", "", "service destroy");
        // Tear-down mirrors onCreate. It unregisters the receiver registered there, clears
        // running, interrupts the worker and drops pending pollTask posts from the handler, in
        // that order.
        unregisterScreenReceiver();

        running = false;
        if (workerThread != null) {
            workerThread.interrupt();
            workerThread = null;
        }
        handler.removeCallbacks(pollTask);
        // Ends the whole process once cleanup is done, so the static AppContext views and map go
        // with it.
        System.exit(0);
    }

    @Override
    public void onCreate() {
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

        // UsageStatsManager exists only from Lollipop. Below that the field stays null, and
        // getTopPackage takes the legacy path, which never touches it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            usageStatsManager = (UsageStatsManager) getApplicationContext().getSystemService("usagestats");
        }

        // Loaded at most once into the shared static map; a map already filled elsewhere is reused
        // as is.
        if (AppContext.whiteListMap == null) {
            AppContext.whiteListMap = LocalDataStore.getWhiteListMap();
        }

        // Constructed with this service as its ScreenStateListener, so screen broadcasts reach
        // onScreenOn and onScreenOff.
        screenReceiver = new ScreenBroadcastReceiver(FloatViewService.this);
        registerScreenReceiver();
        startMonitor();
    }

    /**
     * The thread running pollTask. A new Thread replaces it on every screen on, and it is set to
     * null on screen off and on destroy.
     */
    private Thread workerThread;
    private WindowManager windowManager = null;
    /**
     * Set by setupWindowParams from FendedexApplication.getLayoutParams() and passed to addView
     * when showGameView adds the icon.
     */
    private LayoutParams layoutParams = null;
    private final LocalBinder binder = new LocalBinder();

    /**
     * Prepares layoutParams for one package's floating icon, starting the foreground notification
     * first. The window type is TYPE_TOAST on KitKat and later, otherwise TYPE_PHONE. The position
     * is the stored logo location for packageName, measured from the top-left corner. The flags
     * let touches outside the icon reach the app below, keep the icon from taking input focus and
     * allow it to sit partly off screen.
     */
    private void setupWindowParams(String packageName) {
        startForegroundNotice();

        layoutParams = ((FendedexApplication) getApplication())
                .getLayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            layoutParams.type = LayoutParams.TYPE_TOAST;
        else
            layoutParams.type = LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        Point p = LocalDataStore.getFvLogoLocation(packageName);
        layoutParams.x = p.x;
        layoutParams.y = p.y;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_LAYOUT_NO_LIMITS;
    }

    public class LocalBinder extends Binder {
        public FloatViewService getService() {
            return FloatViewService.this;
        }
    }

    /**
     * Cleared on screen off and on destroy, and set again on screen on; package-visible, so other
     * code in this package can read it.
     */
    boolean running = true;

    /**
     * Creates pollTask and its thread but starts the thread only if the screen is on right now.
     * Otherwise onScreenOn starts a fresh thread over the same pollTask later.
     */
    private void startMonitor() {
        pollTask = new ForegroundAppWatcher(this);
        workerThread = new Thread(pollTask);
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        if (pm.isScreenOn())
            workerThread.start();
    }


    Handler handler = new FloatViewHandler(this);

    Runnable pollTask;

    /**
     * Removes each overlay view that exists from the window manager and nulls its static
     * reference, so showGameView can add a new icon afterwards. floatMain's shared window flags
     * are replaced by FLAG_FULLSCREEN alone before it is removed. The method ends by leaving the
     * foreground state.
     */
    final void removeAllViews() {
        if (AppContext.floatImg != null) {
            windowManager.removeView(AppContext.floatImg);
            AppContext.floatImg = null;
        }
        if (AppContext.tipView != null) {
            windowManager.removeView(AppContext.tipView);
            AppContext.tipView = null;
        }
        if (AppContext.textLinkView != null) {
            windowManager.removeView(AppContext.textLinkView);
            AppContext.textLinkView = null;
        }

        if (AppContext.floatMain != null) {
            WindowParamsHolder.getInstance().getFloatParams().flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            windowManager.removeView(AppContext.floatMain);
            AppContext.floatMain = null;
        }

        stopForegroundNotice();
    }

    String currentPackage = "";
    boolean ready = false;

    /**
     * Does nothing while an icon exists. packageName must have an entry in whiteListMap, since its
     * result is used without a null check.
     */
    final void showGameView(String packageName) {
        if (AppContext.floatImg == null) {
            // Window params, and with them the foreground notification, are set up before the view
            // is added.
            setupWindowParams(packageName);
            GameWhite gameWhite = AppContext.whiteListMap.get(packageName);
            // Coin availability is looked up again each time the icon is created, then handed to
            // FloatViewImg along with the whitelist entry.
            gameWhite.isHaveCoin = GameCache.isCoinProductGame(gameWhite.gameId);//由游戏data_id查询游戏是否有金币商品
            AppContext.floatImg = new FloatViewImg(AppContext.context, gameWhite);
            windowManager.addView(AppContext.floatImg, layoutParams);
        }
    }

    /**
     * Records whether floatMain was visible at the last hideViews call, so showViews can restore
     * it to the same state.
     */
    public boolean overlayShown = false;

    /**
     * Hides every overlay view that exists without removing it, and stops the foreground
     * notification. It must run before showViews for overlayShown to hold a meaningful value.
     */
    final void hideViews() {
        if (AppContext.floatMain != null) {
            if (AppContext.floatMain.isShown()) {
                overlayShown = true;
            } else {
                overlayShown = false;
            }
            AppContext.floatMain.setVisibility(View.GONE);
        }
        if (AppContext.floatImg != null)
            AppContext.floatImg.setVisibility(View.GONE);

        if (AppContext.tipView != null)
            AppContext.tipView.setVisibility(View.GONE);
        if (AppContext.leftView != null)
            AppContext.leftView.setVisibility(View.GONE);
        if (AppContext.rightView != null)
            AppContext.rightView.setVisibility(View.GONE);
        if (AppContext.textLinkView != null) {
            AppContext.textLinkView.setVisibility(View.GONE);
        }
        stopForegroundNotice();
    }

    /**
     * Restores only floatMain, to the state saved by hideViews, and floatImg. The tip, side and
     * text link views are not made visible here.
     */
    final void showViews() {
        if (AppContext.floatMain != null) {
            if (overlayShown)
                AppContext.floatMain.setVisibility(View.VISIBLE);
            else
                AppContext.floatMain.setVisibility(View.GONE);
        }

        if (AppContext.floatImg != null)
            AppContext.floatImg.setVisibility(View.VISIBLE);
    }

    /**
     * On Lollipop and later it uses usage stats for one manufacturer and the foreground process
     * for all others; before Lollipop it reads the running-task list. Callers can get null, when
     * there are no usage stats or no task, or "*", when no process matches.
     */
    final String getTopPackage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 小米手机改用使用情况统计获取前台应用包名
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer.equalsIgnoreCase("XiaoMi")) {
                return getUsageTopPackage();
            }
            return getForegroundProcessName();
        } else {
            return getTopPackageLegacy();
        }
    }

    /**
     * Returns the package of the top activity of the most recent task. It returns null when the
     * manager is missing, the list is empty or any call throws, and every exception is swallowed.
     */
    private String getTopPackageLegacy() {
        ComponentName cn = null;
        if (activityManager == null)
            ;
        else {
            try {
                // getRunningTasks(1) is queried up to three times. An empty list throws from
                // get(0), and that lands in the catch.
                if (activityManager.getRunningTasks(1) != null && activityManager.getRunningTasks(1).get(0) != null)
                    cn = activityManager.getRunningTasks(1).get(0).topActivity;
                else
                    cn = null;
            } catch (Exception e) {
                cn = null;
            }
        }
        return cn != null ? cn.getPackageName() : null;
    }

    /**
     * 用于获取5.0以上前台进程
     *
     * @return 前台进程名, 获取不到时返回"*"
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private String getForegroundProcessName() {
        // processState is a hidden field read by reflection. If looking it up fails, the outer
        // catch logs the error and "*" is returned.
        try {
            Field f = RunningAppProcessInfo.class.getDeclaredField("processState");
            List<RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
            for (RunningAppProcessInfo app : list) {
                if (app.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Integer state = null;
                    try {
                        state = f.getInt(app);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A failed read leaves state null, so that process is skipped and the loop
                    // continues. The first foreground process in list order whose field equals 2
                    // is returned.
                    if (state != null && state == 2) {
                        return app.processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "*";
    }

    /**
     * 用于获取5.0以上前台应用
     *
     * @return 前台应用包名
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private String getUsageTopPackage() {
        // Picks the package with the latest last-used time among usage stats from the past 2000
        // ms, or returns null if there are none. Example: A at 100, B at 150 and C at 150 gives B,
        // since a tie keeps the entry seen first.
        String result = null;
        UsageStats latestStats;
        final long INTERVAL = 2000;
        final long end = System.currentTimeMillis();
        final long begin = end - INTERVAL;
        final List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, begin, end);

        if (null != stats && !stats.isEmpty()) {
            latestStats = null;
            for (final UsageStats usageStats : stats) {
                if (latestStats != null && latestStats.getLastTimeUsed() >= usageStats.getLastTimeUsed())
                    continue;
                latestStats = usageStats;
            }
            result = latestStats.getPackageName();
        }
        return result;
    }

    /**
     * Promotes the service to the foreground under the fixed notification id 8868, with a tap that
     * opens MainActivity. Calling it again updates that same notification.
     */
    private void startForegroundNotice() {
        Notification notification = new Notification(
                R.drawable.fv_logo,     // the icon for the status bar
                getText(R.string.app_name), // the text to display in the ticker
                System.currentTimeMillis()  // the timestamp for the notification
        );

        Notification.Builder.recoverBuilder(this, notification) // the context to use
                .setContentTitle("8868手游交易")      // the title for the notification
                .setContentText("正在为您的游戏提供服务")                        // the details to display in the notification
                .setContentIntent(PendingIntent.getActivity(
                        this, //context
                        0, // request
                        new Intent(this, MainActivity.class), //关联的意图对象
                        0 //mode
                )).build();
        startForeground(8868, notification);
    }

    /**
     * Passing true also removes the notification posted by startForegroundNotice.
     */
    private void stopForegroundNotice() {
        stopForeground(true);
    }


    /**
     * running is set true before the thread starts. Each screen on builds a new worker over the
     * same pollTask.
     */
    @Override
    public void onScreenOn() {
        running = true;
        workerThread = new Thread(pollTask);
        workerThread.start();
    }

    /**
     * Pauses polling while the screen is off. The thread reference is dropped, so the next screen
     * on creates a new one.
     */
    @Override
    public void onScreenOff() {
        running = false;
        if (workerThread != null) {
            workerThread.interrupt();
            workerThread = null;
        }
    }

    /**
     * Must be called only after registerScreenReceiver and only once; unregistering a receiver
     * that is not registered throws IllegalArgumentException.
     */
    public void unregisterScreenReceiver() {
        this.unregisterReceiver(screenReceiver);
    }

    /**
     * Registers for screen on, screen off and user present broadcasts on this service's context.
     */
    private void registerScreenReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        this.registerReceiver(screenReceiver, intentFilter);
    }

}
