package cn.fendedex.assistant.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.SplashActivity;
import cn.fendedex.assistant.activity.guide.GuideActivity;
import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.stubserver.StubAction;
import cn.fendedex.assistant.stubserver.StubStore;
import cn.fendedex.assistant.util.PrefsHelper;
import cn.fendedex.assistant.util.SharedPrefs;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start path against the stand-in: the Application from the manifest, SplashActivity, the
 * guide on a version's first start, MainActivity and its four tabs. Each screen reached is drawn
 * to target/screens/NAME.png (this class is the README's start command).
 */
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartAppTest extends StubServerTestBase {

    @Test
    public void firstStartGoesThroughGuideToMainAndItsFourTabs() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shot(splash, "splash");
        Activity guide = follow(splash);
        assertTrue(guide instanceof GuideActivity);
        // leaving the splash posts more requests; no dialog pops up over it
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog != null && ownedBy(dialog, splash));
        shot(guide, "guide");

        View start = guide.findViewById(R.id.guide_btn);
        assertEquals(View.GONE, start.getVisibility());
        clickThroughPages(guide);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        MainActivity main = (MainActivity) follow(guide);
        assertTrue(guide.isFinishing());

        // Home: sections of app.home_page
        waitUntil("home rows", () -> texts(main).contains("新人必读：如何安全买号"));
        List<String> home = texts(main);
        for (JsonObject g : store().select("games", g -> StubStore.integer(g, "hot_rank", 0) > 0)) {
            assertTrue(StubStore.string(g, "game_name"), home.contains(StubStore.string(g, "game_name")));
        }
        assertTrue(home.contains("买账号"));
        shot(main, "home");

        // Sell: the A-Z grid of game.get_support_publish_gamelist, hot games first
        main.findViewById(R.id.main_tab_rd_account).performClick();
        waitUntil("sell grid", () -> texts(main).contains("王者荣耀"));
        assertTrue(texts(main).contains("热"));
        shot(main, "sell");

        // Discover: app.discover_page tiles and the message centre entry
        main.findViewById(R.id.main_tab_rd_fx).performClick();
        waitUntil("discover tiles", () -> texts(main).contains("游戏资讯"));
        assertTrue(texts(main).contains("邀请好友"));
        assertTrue(texts(main).contains("消息中心"));
        shot(main, "discover");

        // Me, logged out: the login entry
        main.findViewById(R.id.main_tab_rd_user).performClick();
        run(300);
        assertTrue(texts(main).contains(main.getString(R.string.click_login)));
        shot(main, "me");
    }

    @Test
    public void laterStartOpensHomeWithoutGuide() throws Exception {
        PrefsHelper.getPrefs(RuntimeEnvironment.getApplication(), "firstStart").putInt("firstStart", versionCode());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity next = follow(splash);
        assertTrue(next.toString(), next instanceof MainActivity);
        waitUntil("home rows", () -> texts(next).contains("梦幻西游"));
        assertTrue(texts(next).contains("新游推荐"));
        idleFor(1000); // the banner ad's request (XianguoAdApi) lands: no ad, no error toast
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void meTabLoggedInShowsBalanceAndCounts() throws Exception {
        loggedInAs(10001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(300);
        main.findViewById(R.id.main_tab_rd_user).performClick();
        waitUntil("balance", () -> texts(main).contains("35"));
        List<String> me = texts(main);
        assertTrue(me.toString(), me.contains("小明"));
        assertTrue(me.toString(), me.contains("￥120.50"));
        int waitingForPay = store().count("orders", o -> StubStore.eq(o, "buyer_uid", 10001)
                && StubStore.integer(o, "order_status", -1) == 0);
        // the counts come in their own answer (order.get_order_count), maybe after the balance
        waitUntil("the unpaid count " + waitingForPay, () -> String.valueOf(waitingForPay).equals(badgeOf(main.getWindow().getDecorView(), "等待付款")));
        // the start's token check kept the user logged in
        assertFalse(SharedPrefs.getToken().isEmpty());
        shot(main, "me_logged_in");
    }

    @Test
    public void sellTabShowsTheSellersListings() throws Exception {
        loggedInAs(10002);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(300);
        main.findViewById(R.id.main_tab_rd_account).performClick();
        run(300);
        View listings = main.findViewById(R.id.published_game_layout);
        waitUntil("my listings", listings::isShown);
        List<String> sell = texts(listings);
        // 10002 has goods of 梦幻西游 on sale and of 阴阳师 in review
        assertTrue(sell.toString(), sell.contains("梦幻西游"));
        assertTrue(sell.toString(), sell.contains("阴阳师"));
        shot(main, "sell_logged_in");
    }

    @Test
    public void expiredTokenIsClearedByTheStartCheck() throws Exception {
        loggedInAs(10001);
        store().expireToken(SharedPrefs.getToken());
        // the app is in the foreground (the expired-token receiver reads the top task)
        inForeground(MainActivity.class);
        Robolectric.buildActivity(MainActivity.class).setup();
        // the user is logged out and the login screen opens
        Intent[] started = new Intent[1];
        waitUntil("login screen", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(SharedPrefs.getToken() == null || SharedPrefs.getToken().isEmpty());
    }

    @Test
    public void tokenCheckThatGetsNoAnswerKeepsTheLogin() {
        String token = loggedInAs(10001);
        String service = "account.check_token_and_prolong_expired";
        StubAction answer = server.action(service);
        AtomicBoolean asked = new AtomicBoolean();
        // the stand-in fails without a message, as a dropped connection gives the app no answer
        server.register(service, r -> {
            asked.set(true);
            throw new IllegalStateException("no answer");
        });
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            waitUntil("the token check", asked::get);
            idleFor(500);
            assertEquals(token, SharedPrefs.getToken());
        } finally {
            server.register(service, answer);
        }
    }

    @Test
    public void splashWithStandInDownShowsNetworkDialog() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil("network dialog", () -> ShadowDialog.getLatestDialog() != null && ownedBy(ShadowDialog.getLatestDialog(), splash));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.network_setting_request_desc),
                ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        shot(splash, "splash_offline");
        dialog.findViewById(R.id.negativeButton).performClick();
        assertTrue(splash.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private static int versionCode() throws Exception {
        PackageInfo pi = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        return pi.versionCode;
    }

    /** Clicks guide pages until the last one shows the start button. */
    private static void clickThroughPages(Activity guide) throws Exception {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.viewpager);
        for (int k = 0; k < pager.getAdapter().getCount() - 1; k++) {
            pager.getChildAt(pager.getCurrentItem()).performClick();
            run(500);
        }
    }

    /** Lets app time pass (delayed posts run) in small steps, with real time for background work. */
    private static void run(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Waits (app time passing) for the activity the given one starts, and creates it. */
    @SuppressWarnings("unchecked")
    private static Activity follow(Activity from) throws Exception {
        Intent next = null;
        for (int k = 0; k < 200 && next == null; k++) {
            run(50);
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("no activity started from " + from, next);
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(c, next).setup().get();
        run(300);
        return a;
    }

    /** The count badge of a Me-tab grid cell, by its label. */
    private static String badgeOf(View v, String label) {
        if (v instanceof TextView && v.getId() == R.id.item_text && label.equals(((TextView) v).getText().toString())) {
            TextView badge = (TextView) ((View) v.getParent()).findViewById(R.id.message_data);
            return badge.isShown() ? badge.getText().toString() : "0";
        }
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                String b = badgeOf(((ViewGroup) v).getChildAt(k), label);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** Whether the dialog was made on the activity (its context wraps it). */
    private static boolean ownedBy(Dialog dialog, Activity a) {
        android.content.Context c = dialog.getContext();
        while (c instanceof android.content.ContextWrapper && c != a) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c == a;
    }

    /** Draws the window to target/screens/NAME.png; drawn twice, a second apart, as Fresco fades images in. */
    private static void shot(Activity a, String name) throws Exception {
        run(500);
        View decor = a.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        run(1000);
        Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        decor.draw(canvas);
        // a dialog is a window of its own: draw it on top, centred
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && ownedBy(dialog, a)) {
            View d = dialog.getWindow().getDecorView();
            canvas.translate((b.getWidth() - d.getWidth()) / 2f, (b.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            assertTrue(b.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("[start] screen " + out.getPath());
    }
}
