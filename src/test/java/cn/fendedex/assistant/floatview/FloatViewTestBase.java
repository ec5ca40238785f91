package cn.fendedex.assistant.floatview;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.database.LocalDataStore;
import cn.fendedex.assistant.entity.game.GameInfo;
import cn.fendedex.assistant.floatview.base.FvBasePlate;
import cn.fendedex.assistant.http.api.GameApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.service.FloatViewService;
import cn.fendedex.assistant.util.GameCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import bolts.Task;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the floating-window tests: the seed game 1001 (package com.netease.my) is matched on the
 * device with its floating window on, the service the Application starts runs, and the game is put
 * in the foreground as the service reads it (the running processes).
 */
abstract class FloatViewTestBase extends StubServerTestBase {

    static final String GAME_ID = "1001";
    static final String GAME_PKG = "com.netease.my";

    ServiceController<FloatViewService> service;

    /** AppContext's floating-window state is static: each test starts without a window. */
    @Before
    public void clearFloatState() {
        AppContext.floatImg = null;
        AppContext.floatMain = null;
        AppContext.messageView = null;
        AppContext.order = null;
        AppContext.plate = null;
        AppContext.hiddenPackageName = null;
        // the manager keeps the Context of the Application that first asked for it
        ReflectionHelpers.setStaticField(FloatViewManager.class, "instance", null);
        AppContext.floatManager = FloatViewManager.getInstance();
        for (String cache : new String[]{"allGameMapCache", "allGameCache"}) {
            ReflectionHelpers.setStaticField(GameCache.class, cache, null);
        }
        // the cache's file names were fixed by the first test's files directory
        new File(GameCache.ALL_GAME_FILE).delete();
        new File(GameCache.ALL_GAME_MAP_FILE).delete();
    }

    /**
     * Stops the service's poll thread (as screen off does; onDestroy would end the process), takes
     * the window's views away (as leaving the game for the store does), so that the order chat's
     * 5 s poll timer stops with its window and sends no logged-out request into a later test, and
     * stops the panels' countdowns.
     */
    @After
    public void stopPolling() throws InterruptedException {
        if (service != null) {
            service.get().onScreenOff();
            ReflectionHelpers.callInstanceMethod(service.get(), "removeAllViews");
        }
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().startsWith("cn.fendedex.assistant.floatview.") && e.getMethodName().equals("run")) {
                    t.interrupt();
                    t.join(1000);
                    break;
                }
            }
        }
    }

    /** The local white list as the splash leaves it: the game matched here, its floating window on. */
    static void whiteListed(String gameId, String gameName, String pkg) {
        GameInfo g = new GameInfo();
        g.setGameId(gameId);
        g.setAppName(gameName);
        g.setPackageName(pkg);
        g.setChannelId("1");
        g.setStatus(1);
        LocalDataStore.saveGameInfoList(Collections.singletonList(g));
        AppContext.whiteListMap = LocalDataStore.getWhiteListMap();
    }

    /** The game list the splash keeps (GameApi.requestAllGames), which says which games sell coins. */
    static void gamesCached() {
        final boolean[] done = new boolean[1];
        new GameApi(new HttpCallback() {
            public void onSuccess(int code, Object data, Object... args) { done[0] = true; }
            public void onError(int code, Exception e, Object... args) { done[0] = true; }
            public void onRequestFinished(int code, Object... args) { done[0] = true; }
        }).requestAllGames(20);
        waitUntil("the game list", () -> done[0] && GameCache.getGameById(GAME_ID) != null);
    }

    /** Puts the package in the foreground: the top process (state 2) and the top task. */
    static void inForeground(String pkg) {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(pkg, 4242, new String[]{pkg});
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ReflectionHelpers.setField(p, "processState", 2);
        shadowOf(am).setProcesses(Collections.singletonList(p));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, pkg + ".MainActivity");
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /** Runs the service the Application started. */
    FloatViewService startFloatService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the Application starts no service", started);
        assertEquals(FloatViewService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(FloatViewService.class, started).create();
        return service.get();
    }

    /** The white-listed game in the foreground, the service running: the floating icon. */
    FloatViewImg iconOverGame() {
        return iconOverGame(GAME_ID, "梦幻西游", GAME_PKG);
    }

    FloatViewImg iconOverGame(String gameId, String gameName, String pkg) {
        gameInForeground(gameId, gameName, pkg);
        waitUntil("the floating icon", () -> AppContext.floatImg.isShown());
        return AppContext.floatImg;
    }

    /** The white-listed game in the foreground, the service running, until the floating window is built. */
    void gameInForeground(String gameId, String gameName, String pkg) {
        whiteListed(gameId, gameName, pkg);
        inForeground(pkg);
        startFloatService();
        waitUntil("the floating window", () -> AppContext.floatImg != null);
    }

    /** Taps the icon: the main panel opens over the game. */
    FloatViewMainPanel openPanel() {
        return openPanel(iconOverGame());
    }

    FloatViewMainPanel openPanel(FloatViewImg icon) {
        icon.findViewById(cn.fendedex.assistant.R.id.btn_main).performClick();
        waitUntil("the main panel", () -> AppContext.floatMain != null && AppContext.floatMain.isShown());
        return (FloatViewMainPanel) AppContext.floatMain;
    }

    /** Lets the requests in flight answer and their callbacks run. */
    static void settle() {
        ThreadPoolExecutor background = (ThreadPoolExecutor) Task.BACKGROUND_EXECUTOR;
        for (int i = 0; i < 3; i++) {
            waitFor(() -> background.getActiveCount() == 0 && background.getQueue().isEmpty());
            waitFor(() -> false, 30);
        }
    }

    /** Clicks a row of a list and lets what it starts finish. */
    static void click(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    /** The rows of a list (a grid's adapter pads its last row with empty cells). */
    static int items(AdapterView<?> list) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            n += list.getAdapter().getItem(i) != null ? 1 : 0;
        }
        return n;
    }

    /** The panel's top alert, or null. */
    static View topAlert(FloatViewMainPanel panel) {
        ViewGroup alerts = (ViewGroup) panel.findViewById(cn.fendedex.assistant.R.id.fv_alert_layout);
        return alerts.getChildCount() == 0 ? null : alerts.getChildAt(alerts.getChildCount() - 1);
    }

    /** Waits until the panel's top alert is of the type. */
    static <T extends View> T waitForAlert(FloatViewMainPanel panel, Class<T> type) {
        waitUntil(type.getSimpleName(), () -> type.isInstance(topAlert(panel)));
        return type.cast(topAlert(panel));
    }

    /** The product ids my goods (FvViewProManager) list on its current tab. */
    static List<String> rowIds(View goods) {
        AdapterView<?> list = ((cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView)
                goods.findViewById(cn.fendedex.assistant.R.id.lv_pro_manager)).getRefreshableView();
        List<String> ids = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel) {
                ids.add(((cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel) row).product_id);
            }
        }
        return ids;
    }

    /** The views of a type under a root, in layout order. */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(find(g.getChildAt(i), type));
            }
        }
        return out;
    }

    /** The plate the panel shows. */
    static FvBasePlate shownPlate(FloatViewMainPanel panel) {
        for (FvBasePlate p : find(panel, FvBasePlate.class)) {
            if (p.getVisibility() == View.VISIBLE) {
                return p;
            }
        }
        return null;
    }
}
