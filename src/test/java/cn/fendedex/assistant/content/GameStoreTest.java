/*
 * Checks the game store reached from Home: its rank and letter tabs, each replacing the game list,
 * and the separate search screen with its own hot keys and server-side search. Tabs are clicked by
 * their text and lists are polled, since each tab loads by request. The search helper sets the
 * focused view before typing, because Robolectric keeps the focused view apart from the view tree.
 * The second test launches the search screen directly to check a blank keyword and a keyword with
 * no match.
 */
package cn.fendedex.assistant.content;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.game.Game8868Activity;
import cn.fendedex.assistant.activity.game.Game8868SearchActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game store from Home: new and hot ranks and games by letter (game.get_game_alphabet,
 * game.rank, game.get_game_list), and its search (game.hot_search_key, game.search).
 */
public class GameStoreTest extends StubServerTestBase {

    private static Game8868Activity openStoreFromHome() {
        MainActivity main = Screens.home();
        waitUntil("the store entry", () -> main.findViewById(R.id.img_down_game) != null);
        main.findViewById(R.id.img_down_game).performClick();
        return follow(main, Game8868Activity.class);
    }

    /**
     * Clicks the first view showing that text; it fails with a NullPointerException if the text is
     * not on screen, so it is only called once the page has loaded.
     */
    private static void tab(Game8868Activity store, String text) {
        Screens.findText(store, text).performClick();
    }

    /** The user taps into the search box (it takes the focus) and types. */
    private static void typeSearch(Game8868SearchActivity search, String text) {
        // (Robolectric keeps the activity's focused view apart from the view tree)
        shadowOf(search).setCurrentFocus(search.findViewById(R.id.search_keyword_edit));
        type(search, R.id.search_keyword_edit, text);
    }

    @Test
    public void storeShowsRanksAndLettersAndSearches() {
        Game8868Activity store = openStoreFromHome();
        // 新 (rank 1) is selected first
        waitUntil("new games", () -> Screens.findText(store, "火影忍者") != null);
        // The absence of a hot-only game shows the list holds the selected rank alone.
        assertNull(Screens.findText(store, "梦幻西游"));

        tab(store, "热");
        waitUntil("hot games", () -> Screens.findText(store, "梦幻西游") != null);
        assertNull(Screens.findText(store, "火影忍者"));

        // A letter tab replaces the rank list in the same way.
        tab(store, "D");
        waitUntil("games under D", () -> Screens.findText(store, "刀塔传奇") != null);
        assertNull(Screens.findText(store, "梦幻西游"));

        // Tapping the store's search box opens a separate search screen instead of editing in
        // place.
        store.findViewById(R.id.search_keyword_edit).performClick();
        Game8868SearchActivity search = follow(store, Game8868SearchActivity.class);
        ViewGroup hot = search.findViewById(R.id.hot_tab_layout);
        // This screen loads its own two hot keys.
        waitUntil("the store's hot keys", () -> hot.getChildCount() == 2);
        // The results come from the server's search, so the list is polled until it holds one row.
        typeSearch(search, "hy");
        search.findViewById(R.id.search_button).performClick();
        ListView list = search.findViewById(R.id.listView);
        waitUntil("results", () -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(GameInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1006", next.getStringExtra("gameId"));
    }

    @Test
    public void blankSearchIsRefusedAndNoMatchEmptiesTheList() {
        Game8868SearchActivity search = Screens.launch(Game8868SearchActivity.class);
        // A lone space draws the same refusal toast as an empty box.
        typeSearch(search, " ");
        search.findViewById(R.id.search_button).performClick();
        Screens.pass(0);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        typeSearch(search, "不存在的游戏");
        search.findViewById(R.id.search_button).performClick();
        // Either an empty-data text or an empty view set on the list counts as the no-result
        // state, and the adapter count then confirms there are no rows.
        waitUntil("the empty view", () -> Screens.findText(search, "暂无数据") != null
                || ((ListView) search.findViewById(R.id.listView)).getEmptyView() != null);
        assertEquals(0, ((ListView) search.findViewById(R.id.listView)).getAdapter().getCount());
    }
}
