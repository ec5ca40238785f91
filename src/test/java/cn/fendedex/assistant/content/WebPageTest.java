package cn.fendedex.assistant.content;

import android.content.Intent;
import android.webkit.WebView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.FendedexWebHuodongActivity;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.game.GameListActivity;
import cn.fendedex.assistant.activity.product.account.GoodsInfoActivity;
import cn.fendedex.assistant.util.SharedPrefs;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In-app web pages: Home's text link opens its page from the stand-in; the page's JS bridge
 * opens screens by name and products, reads the user, learns of a login and shares.
 */
public class WebPageTest extends StubServerTestBase {

    private static String lastUrl(FendedexWebHuodongActivity web) {
        return shadowOf((WebView) web.findViewById(R.id.activity_browser_webview)).getLastLoadedUrl();
    }

    @Test
    public void textLinkOpensItsPageAndTheBridgeReachesTheApp() throws Exception {
        loggedInAs(10001);
        MainActivity main = Screens.home();
        waitUntil("the text link", () -> Screens.clickText(main, "新人必读：如何安全买号"));
        FendedexWebHuodongActivity web = follow(main, FendedexWebHuodongActivity.class);
        String page = server.baseUrl() + "/web/article/1";
        assertTrue(lastUrl(web), lastUrl(web).startsWith(page + "?__v=mobile&isApp=1"));
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>新人必读：如何安全买号</title>"));
        }

        // a look-alike of the app's site gets no keys; a foreign page may neither read the user
        // nor open screens
        String foreign = "http://1.appsite.example.other.test/page";
        WebView view = web.findViewById(R.id.activity_browser_webview);
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, foreign));
        Screens.pageStarted(web, foreign);
        assertEquals("", web.jsiGetUserInfo());
        web.jsiOpenActivity("fendedex://game.GameListActivity?type=_1");
        web.jsiOpenUrl("{\"title\":\"t\",\"url\":\"fendedex://game.GameListActivity\"}");
        assertNull(shadowOf(web).getNextStartedActivity());

        // a page of the app's web address opens a screen by name, and a product
        Screens.pageStarted(web, SharedPrefs.getAppWebUrl() + "web/article/1");
        web.jsiOpenActivity("fendedex://game.GameListActivity?type=_1");
        Intent list = shadowOf(web).getNextStartedActivity();
        assertEquals(GameListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("type", 0));
        web.jsiOpenProductDetail("{\"productId\":\"P20001\",\"productTypeId\":\"3\"}");
        Intent goods = shadowOf(web).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("P20001", goods.getStringExtra("product_id"));

        // the logged-in user
        assertEquals(10001, new JSONObject(web.jsiGetUserInfo()).getInt("uid"));

        // share: the board opens; WeChat is not installed and nothing breaks
        web.jsiShare("{\"title\":\"活动\",\"content\":\"一起来\",\"skipUrl\":\"" + page + "\"}");
        Screens.pass(0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wechat).performClick();
        Screens.pass(0);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void loginPageLearnsOfTheLoginOnReturn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FendedexWebHuodongActivity.class)
                .putExtra("url", server.baseUrl() + "/web/user/login.html").putExtra("title", "登录");
        ActivityController<FendedexWebHuodongActivity> c = Robolectric.buildActivity(FendedexWebHuodongActivity.class, intent).setup();
        // nobody is logged in (the app, in the foreground, hears that the login is missing);
        // the page sends the user to the app's login screen, which logs in
        inForeground(FendedexWebHuodongActivity.class);
        assertEquals("", c.get().jsiGetUserInfo());
        Screens.pass(0);
        shadowOf(c.get()).getNextStartedActivity(); // the receiver's login screen
        Screens.pageStarted(c.get(), SharedPrefs.getAppWebUrl() + "web/user/login.html");
        c.get().jsiOpenActivity("fendedex://login.LoginActivity");
        assertEquals("cn.fendedex.assistant.activity.login.LoginActivity",
                shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        c.pause();
        loggedInAs(10001);
        c.resume();
        assertEquals("javascript:jsiLoginSuccess()", lastUrl(c.get()));
    }

    /** The live threads of Home's text-link timers. */
    private static List<Thread> linkTimers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("start")).collect(Collectors.toList());
    }

    @Test
    public void closingHomeStopsItsTextLinkTimer() {
        List<Thread> earlier = linkTimers();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.pass(200);
        waitUntil("the text links' timer", () -> linkTimers().size() > earlier.size());
        home.pause().stop().destroy();
        waitUntil("the timer's end", () -> earlier.containsAll(linkTimers()));
    }
}
