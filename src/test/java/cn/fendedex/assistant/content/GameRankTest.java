/*
 * Checks the two ways into game rankings. Home's new-games link opens a pager of rank tabs, and
 * each tab loads its own list when shown. A game page's rank row opens a single rank list. Tab
 * names, lists and the rank row all arrive asynchronously, so each step polls with waitUntil and
 * lets time pass for the pager's pages to load. Each assertion that a game is missing shows that
 * the screen holds only that rank's games.
 */
package cn.fendedex.assistant.content;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.rank.GameRankActivity;
import cn.fendedex.assistant.activity.rank.SingleGameRankActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Game rankings: Home's new-games entry opens the rank tabs (game.get_rank_names), each tab
 * lists its rank (game.rank); a game page's rank row opens one list (game.tag).
 */
public class GameRankTest extends StubServerTestBase {

    @Test
    public void homeRankEntryOpensTheTabsAtTheNewGames() {
        MainActivity main = Screens.home();
        waitUntil("the new games entry", () -> main.findViewById(R.id.txt_more_new) != null);
        main.findViewById(R.id.txt_more_new).performClick();
        GameRankActivity rank = follow(main, GameRankActivity.class);
        waitUntil("the tabs", () -> Screens.findText(rank, "卡牌榜") != null);
        ViewPager pager = rank.findViewById(R.id.viewpager);
        // The pager opens on page 0, the new-games tab.
        assertEquals(0, pager.getCurrentItem());
        // Time passes so the first page can issue its request; the later absence of a game from
        // another rank shows the tab lists only its own rank.
        Screens.pass(300);
        waitUntil("the new games", () -> Screens.findText(rank, "火影忍者") != null);
        assertNull(Screens.findText(rank, "梦幻西游"));

        // Switching to page 2 makes that page load its rank, checked by both of its games
        // appearing.
        pager.setCurrentItem(2);
        Screens.pass(300);
        waitUntil("the card games", () -> Screens.findText(rank, "阴阳师") != null);
        assertNotNull(Screens.findText(rank, "刀塔传奇"));
    }

    @Test
    public void detailRankEntryListsItsGames() {
        // the game page of 梦幻西游 (as the search opens it) shows its rank row
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameInfoActivity.class)
                .putExtra("gameId", "1001").putExtra("gameName", "梦幻西游").putExtra("type", 0);
        GameInfoActivity game = Robolectric.buildActivity(GameInfoActivity.class, intent).setup().get();
        // The rank row's text appears only after the page's data loads, so the click is retried
        // until it finds the text.
        waitUntil("the rank row", () -> Screens.clickText(game, "热销榜第1名"));
        SingleGameRankActivity single = follow(game, SingleGameRankActivity.class);
        Screens.pass(200);
        waitUntil("the hot games", () -> Screens.findText(single, "部落冲突") != null);
        assertNotNull(Screens.findText(single, "梦幻西游"));
        // A game outside that rank stays absent, so the list holds only that rank's games.
        assertNull(Screens.findText(single, "火影忍者"));
    }
}
