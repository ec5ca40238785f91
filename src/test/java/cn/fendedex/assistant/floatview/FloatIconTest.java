package cn.fendedex.assistant.floatview;

import android.app.ActivityManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.database.LocalDataStore;
import cn.fendedex.assistant.service.FloatViewService;
import cn.fendedex.assistant.util.SharedPrefs;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The floating icon over a white-listed game (FloatViewService, FloatViewImg): shown while the
 * game is in the foreground, dragged to an edge, dropped on the rocket or the hide area, with the
 * text-link bubble (other.get_txt_link_list_by_packagename).
 */
public class FloatIconTest extends FloatViewTestBase {

    @Test
    public void iconFollowsTheGameSnapsToTheEdgeAndShowsItsBubble() {
        FloatViewImg icon = iconOverGame();
        assertEquals(8868, shadowOf(service.get()).getLastForegroundNotificationId());

        // one second after it shows, the bubble brings the game's newest text link
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitUntil("the text-link bubble", () -> icon.message.isShown());
        assertEquals("梦幻西游金币限时九折，点我看看", icon.message.getText());
        assertEquals(6, SharedPrefs.getFvLastMessageId());

        // dropped on the right half, away from the option areas: it snaps to the right edge
        drag(icon, 250, 400);
        assertEquals(icon.screenWidth - icon.viewWidth, icon.windowParams.x);
        assertEquals(icon.windowParams.x, LocalDataStore.getFvLogoLocation(GAME_PKG).x);

        // leaving the game hides it, coming back shows it again
        inForeground("com.android.launcher3");
        waitUntil("the icon to hide", () -> !icon.isShown());
        inForeground(GAME_PKG);
        waitUntil("the icon to come back", icon::isShown);

        // taken off the window, the icon no longer answers the show broadcast
        ReflectionHelpers.callInstanceMethod(service.get(), "removeAllViews");
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(r -> r.broadcastReceiver instanceof FloatViewImg.SdkBroadCastReceiver));
    }

    @Test
    public void rocketFreesMemoryAndShowsTheAmount() {
        FloatViewImg icon = iconOverGame();
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo game = am.getRunningAppProcesses().get(0);
        ActivityManager.RunningAppProcessInfo idle = new ActivityManager.RunningAppProcessInfo("com.example.idle", 4343, new String[]{"com.example.idle"});
        idle.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Arrays.asList(game, idle));

        View clear = AppContext.optionAreaView.getClearArea();
        dragOnto(icon, clear);
        assertFalse(icon.isShown());
        FloatViewLaunchRocketView rocket = AppContext.launchRocketView;
        assertTrue(rocket.isShown());

        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertTrue(rocket.resultView.getText().toString().startsWith("燃烧了1个后台进程\n释放了"));
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertFalse(rocket.isShown());
        assertTrue(icon.isShown());
    }

    @Test
    public void droppedOnTheHideAreaItAsksThenHidesForTheGame() {
        FloatViewImg icon = iconOverGame();
        dragOnto(icon, AppContext.optionAreaView.getHideArea());
        FloatViewHideAlert alert = AppContext.hideAlertView;
        assertTrue(alert.isShown());
        assertFalse(icon.isShown());

        ((CheckBox) alert.findViewById(R.id.is_show_again_check)).setChecked(true);
        alert.findViewById(R.id.fv_comfirm_hide_true).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(alert.isAttachedToWindow());
        assertFalse(icon.isShown());
        assertEquals(GAME_PKG, AppContext.currentPackage);
        assertFalse(SharedPrefs.isFloatViewTips());

        // without the question the next drop hides it at once
        icon.setVisibility(View.VISIBLE);
        dragOnto(icon, AppContext.optionAreaView.getHideArea());
        assertFalse(icon.isShown());
        assertEquals(GAME_PKG, AppContext.hiddenPackageName);

        // with no task listed (only the app's own are), both ways still hide it
        shadowOf((ActivityManager) AppContext.context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList());
        icon.setVisibility(View.VISIBLE);
        dragOnto(icon, AppContext.optionAreaView.getHideArea());
        assertFalse(icon.isShown());
        SharedPrefs.setFloatViewTips(true);
        icon.setVisibility(View.VISIBLE);
        dragOnto(icon, AppContext.optionAreaView.getHideArea());
        AppContext.hideAlertView.findViewById(R.id.fv_comfirm_hide_true).performClick();
        assertFalse(icon.isShown());
    }

    /** Drags the icon's button from where it is to the centre of the view. */
    private static void dragOnto(FloatViewImg icon, View target) {
        int[] loc = new int[2];
        icon.optionArea.setVisibility(View.VISIBLE);
        ShadowLooper.idleMainLooper();
        target.getLocationOnScreen(loc);
        drag(icon, loc[0] + target.getWidth() / 2f, loc[1] + target.getHeight() / 2f);
    }

    /** Down on the button at its place, two moves, up at (x, y). */
    private static void drag(FloatViewImg icon, float x, float y) {
        View button = icon.findViewById(R.id.btn_main);
        float x0 = icon.windowParams.x + 10;
        float y0 = icon.windowParams.y + 10;
        touch(button, MotionEvent.ACTION_DOWN, x0, y0);
        touch(button, MotionEvent.ACTION_MOVE, (x0 + x) / 2, (y0 + y) / 2);
        touch(button, MotionEvent.ACTION_MOVE, x, y);
        touch(button, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        ShadowLooper.idleMainLooper();
    }
}
