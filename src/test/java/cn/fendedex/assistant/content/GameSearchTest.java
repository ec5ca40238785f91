/*
 * Checks Home's game search: the hot keys, the full cached list with its sections, filtering by
 * pinyin initials, the tag on a result row and the search history kept in SharedPrefs. Every test
 * caches all games before opening the search, because filtering runs over that cache. Typing is
 * followed by 600 ms of main-looper time because the filter runs 500 ms after the last key.
 * History is read from preferences when the screen opens, saved when a result is picked and
 * cleared by its button.
 */
package cn.fendedex.assistant.content;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.game.GameSearchActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.entity.game.GameListItem;
import cn.fendedex.assistant.util.SharedPrefs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Game search from Home: hot keys (game.hot_search_key), the pinyin filter over the cached game
 * list, list tags (activities.get_all_tags_for_game_list), the search history kept and cleared.
 */
public class GameSearchTest extends StubServerTestBase {

    /** The start (SplashActivity) caches every game; then Home's search button opens the search. */
    private static GameSearchActivity openSearchFromHome() {
        Screens.cacheAllGames();
        MainActivity main = Screens.home();
        main.findViewById(R.id.img_search).performClick();
        return follow(main, GameSearchActivity.class);
    }

    /**
     * Reads every child's text, casting each child to TextView, so it fits only layouts that hold
     * text views alone, such as the hot and history tabs.
     */
    private static List<String> texts(ViewGroup g) {
        List<String> out = new ArrayList<>();
        for (int k = 0; k < g.getChildCount(); k++) {
            out.add(((TextView) g.getChildAt(k)).getText().toString());
        }
        return out;
    }

    /**
     * Renders rows as in the list tests: type 0 by game name, any other type as its bracketed
     * text, so the asserted strings show the section headers.
     */
    private static List<String> rows(GameSearchActivity search) {
        List<String> out = new ArrayList<>();
        ListView list = search.findViewById(R.id.list);
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            GameListItem item = (GameListItem) list.getAdapter().getItem(k);
            out.add(item.type == 0 ? item.getGameName() : "[" + item.text + "]");
        }
        return out;
    }

    private static void typeKeyword(GameSearchActivity search, String keyword) {
        type(search, R.id.search_keyword_edit, keyword);
        // the search runs 500 ms after the last key
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void searchByPinyinOpensTheGameAndKeepsTheKeyword() {
        GameSearchActivity search = openSearchFromHome();
        ViewGroup hot = search.findViewById(R.id.hot_tab_layout);
        // Hot keys come from a request, so the layout is polled until all three have been added.
        waitUntil("hot keys", () -> hot.getChildCount() == 3);
        assertEquals("[梦幻西游, 新人红包, 阴阳师]", texts(hot).toString());
        // all games: the hot section first, then A-Z
        List<String> all = rows(search);
        assertEquals("[热门]", all.get(0));
        assertTrue(all.toString(), all.contains("[Y]") && all.contains("火影忍者"));

        // The initials match one game only.
        typeKeyword(search, "yys");
        assertEquals("[阴阳师]", rows(search).toString());

        ListView list = search.findViewById(R.id.list);
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(GameInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", next.getStringExtra("gameId"));
        // Opening a result saves the typed keyword in preferences as a JSON array string.
        assertEquals("[\"yys\"]", SharedPrefs.getGameSearchHistory());
    }

    @Test
    public void historyIsRestoredAndCleared() {
        // History is set before the activity opens, so the tabs show it restored from preferences
        // in its stored order.
        SharedPrefs.setGameSearchHistory("[\"wzry\",\"梦幻\"]");
        GameSearchActivity search = openSearchFromHome();
        ViewGroup history = search.findViewById(R.id.history_tab_layout);
        assertEquals("[wzry, 梦幻]", texts(history).toString());

        // a history keyword fills the box and searches
        history.getChildAt(0).performClick();
        // Clicking a history key fills the box, so the same delay applies before the list changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("[王者荣耀]", rows(search).toString());
        // the search page's tag of the game
        ListView list = search.findViewById(R.id.list);
        waitUntil("tags", () -> "折扣".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.txt_tag)).getText().toString()));

        search.findViewById(R.id.bt_clear_history).performClick();
        assertEquals(0, history.getChildCount());
        // Clearing removes every history view and stores an empty string rather than an empty JSON
        // array.
        assertEquals("", SharedPrefs.getGameSearchHistory());
    }
}
