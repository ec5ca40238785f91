/*
 * Opens a game's trading page the way the app does and checks what it shows. openGame first fires
 * the all-games request and waits until the game is in GameCache. It then builds GameInfoActivity
 * with the extras and waits for the ViewPager's adapter, and tabs turns that adapter's page titles
 * into strings. The tests seed or read the stub store, open games 1001 and 1002, and check the tab
 * order, the activity banner, the account tab's help popup and the info tab's rows. openGame and
 * tabs are reused by the other buy tests.
 */
package cn.fendedex.assistant.buy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.http.api.GameApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.stubserver.StubStore;
import cn.fendedex.assistant.util.GameCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A game's trading page (GameInfoActivity) opened as the home page's game rows open it, and its
 * info tab (DetailFragment, game.detail).
 */
public class GameInfoTest extends StubServerTestBase {

    /** The game list the splash loads (game.get_hot_game_and_all_game_by_alphabet), then the game's page as HomepageAdapter2 opens it. */
    static GameInfoActivity openGame(String gameId, String name, int type) {
        // An empty bundle means only the five extras set in the overload are passed.
        return openGame(gameId, name, type, new Bundle());
    }

    /** The same, with further extras (a web page's link passes server and seller). */
    static GameInfoActivity openGame(String gameId, String name, int type, Bundle bundle) {
        // A one-slot array lets the anonymous callback flip a flag the waiting lambda reads; it is
        // set on success and on error alike, but the wait also needs the game in GameCache, so a
        // failed request alone does not end it.
        final boolean[] done = new boolean[1];
        new GameApi(new HttpCallback() {
            public void onSuccess(int code, Object data, Object... args) { done[0] = true; }
            public void onError(int code, Exception e, Object... args) { done[0] = true; }
            public void onRequestFinished(int code, Object... args) { }
        }).requestAllGames(20);
        waitUntil("the game list", () -> done[0] && GameCache.getGameById(gameId) != null);
        // These writes go into the caller's bundle and replace any keys of the same names it
        // already had.
        bundle.putString("packageName", "");
        bundle.putInt("type", type);
        bundle.putString("gameId", gameId);
        bundle.putString("game_image_url", "");
        bundle.putString("gameName", name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameInfoActivity.class).putExtras(bundle);
        // setup() takes the activity through create, start and resume before visible() attaches
        // its window.
        GameInfoActivity a = Robolectric.buildActivity(GameInfoActivity.class, intent).setup().visible().get();
        // The adapter is set after creation, so tabs() and the tab lookups callers make would
        // otherwise hit null.
        waitUntil("the tabs", () -> a.viewPager != null && a.viewPager.getAdapter() != null);
        return a;
    }

    static List<String> tabs(GameInfoActivity a) {
        PagerAdapter adapter = a.viewPager.getAdapter();
        List<String> out = new ArrayList<>();
        for (int k = 0; k < adapter.getCount(); k++) {
            // String.valueOf turns a null title into the text "null" rather than throwing.
            out.add(String.valueOf(adapter.getPageTitle(k)));
        }
        return out;
    }

    @Test
    public void tradingPageShowsTabsFromTheGamesProductsAndItsActivity() {
        // Inserted before the page opens so the page built afterwards can see the gift.
        store().insert("gifts", StubStore.obj("id", 3901, "game_id", "1001", "name", "梦幻西游新手礼包"));
        GameInfoActivity a = openGame("1001", "梦幻西游", 0);
        assertEquals("梦幻西游", text(a, R.id.activity_title));
        // detail (game_details row), then leveling, coin, equipment and account: 1001 has no sc/dc/sd products; its gift tab comes last
        assertEquals(Arrays.asList(a.getString(R.string.xiangqing), a.getString(R.string.dailian), a.getString(R.string.youxibi),
                a.getString(R.string.zhuangbeidaoju), a.getString(R.string.account), a.getString(R.string.libao)), tabs(a));
        assertEquals(0, a.viewPager.getCurrentItem());
        waitUntil("the activity banner", () -> a.findViewById(R.id.rl_text_link).getVisibility() == View.VISIBLE);
        assertEquals("账号交易满300元送10元红包", text(a, R.id.text_link));

        // account tab: help and sell buttons; help opens the popup menu
        a.viewPager.setCurrentItem(4);
        // Index 4 is the account tab in the six-tab list above (detail 0 through gift 5); the
        // short idle lets the page switch settle before its buttons are checked.
        idleFor(100);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_help).getVisibility());
        a.findViewById(R.id.layout_help).performClick();
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // Replaces the banner text with the tip formatted with 3 and hides the type label beside
        // it.
        a.showVipChanceTip(3);
        assertEquals(a.getString(R.string.gift_vip_chance_tip, 3), text(a, R.id.text_link));
        assertEquals(View.GONE, a.findViewById(R.id.text_link_type).getVisibility());

        // Back is pressed from the first tab.
        a.viewPager.setCurrentItem(0);
        idleFor(100);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void gameWithoutDetailOrActivityHasNoInfoTabNorBanner() {
        GameInfoActivity a = openGame("1002", "王者荣耀", 0);
        // 1002: one sc product, no detail row → sc tab first
        assertEquals("首充号", tabs(a).get(0));
        // A fixed wait rather than waitUntil, since there is no change to wait for: it gives any
        // banner response time to come back before the GONE check.
        idleFor(200);
        assertEquals(View.GONE, a.findViewById(R.id.rl_text_link).getVisibility());
    }

    @Test
    public void infoTabShowsTheGamesDetail() {
        // Even with type 10 the pager starts on page 0, the info tab.
        GameInfoActivity a = openGame("1001", "梦幻西游", 10);
        assertEquals(0, a.viewPager.getCurrentItem());
        waitUntil("the detail rows", () -> a.findViewById(R.id.txtupdown_desc) != null);
        View list = a.findViewById(R.id.mylistview_pull_refresh_list);
        assertNotNull(list);
        assertEquals("梦幻西游", ((TextView) a.findViewById(R.id.txt_game_name)).getText().toString());
    }
}
