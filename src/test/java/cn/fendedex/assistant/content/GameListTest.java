/*
 * Checks the game list reached from Home's navigation tiles, one list per product type. It checks
 * the list's rows, its banner, its tags and its keyword search. Every test caches all games before
 * Home opens, because the list's search filters that cache and opens a result page. The helper
 * renders rows as names or bracketed headers, so each assertion compares the whole list order as
 * one string. Banner and tags arrive by separate requests and are polled, while the rows are
 * asserted at once.
 */
package cn.fendedex.assistant.content;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.game.GameListActivity;
import cn.fendedex.assistant.activity.game.GameSearchHistoryResultActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.entity.game.GameListItem;
import cn.fendedex.assistant.stubserver.StubStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game list by product type, opened from a Home navigation tile (a fendedex:// link): its
 * banner (other.get_slider_list), the games having products of the type, their tags
 * (activities.get_all_tags_for_game_list) and its local search.
 */
public class GameListTest extends StubServerTestBase {

    /**
     * Renders each row as its game name when type is 0 and as its text in brackets otherwise, so
     * headers stand apart in the asserted string, as "[W]" does for a letter heading.
     */
    private static List<String> games(ListView list) {
        List<String> out = new ArrayList<>();
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            GameListItem item = (GameListItem) list.getAdapter().getItem(k);
            out.add(item.type == 0 ? item.getGameName() : "[" + item.text + "]");
        }
        return out;
    }

    /**
     * Caches all games before Home opens, since the list's search filters that cache, then retries
     * clicking the tile's text until Home has drawn it.
     */
    private static GameListActivity openFromHomeTile(String tile) {
        Screens.cacheAllGames();
        MainActivity main = Screens.home();
        waitUntil("the tile " + tile, () -> Screens.clickText(main, tile));
        return follow(main, GameListActivity.class);
    }

    @Test
    public void firstChargeTileListsItsGamesAndSearchesThem() {
        GameListActivity list = openFromHomeTile("首充号");
        assertEquals("首充号", text(list, R.id.activity_title));
        ListView games = list.findViewById(R.id.list);
        // only 王者荣耀 has a first-charge product on sale
        assertEquals("[[新热游榜], 王者荣耀, [W], 王者荣耀]", games(games).toString());
        // The banner turns VISIBLE only after the slider request returns, so its visibility is
        // polled.
        waitUntil("the banner", () -> list.findViewById(R.id.layout_gamelist_banner).getVisibility() == View.VISIBLE);
        // Tags come from their own request, so row 1 is rebuilt with getView on each poll until
        // its tag view reads the expected text.
        waitUntil("the tag", () -> "首充9折".equals(((TextView) games.getAdapter().getView(1, null, games)
                .findViewById(R.id.txt_tag)).getText().toString()));

        type(list, R.id.search_keyword_edit, "WZ");
        list.findViewById(R.id.search_button).performClick();
        // Screens.pass(0) runs the pending main-looper tasks, so the started activity is recorded
        // before follow looks for it.
        Screens.pass(0);
        GameSearchHistoryResultActivity result = follow(list, GameSearchHistoryResultActivity.class);
        // The upper-case keyword typed above shows up lower-cased as the result page's title.
        assertEquals("wz", text(result, R.id.activity_title));
        ListView found = result.findViewById(R.id.list);
        assertEquals("[王者荣耀]", games(found).toString());
        shadowOf(found).performItemClick(0);
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(GameInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("gameId"));
        // This search path opens the game page with type 1.
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void searchWithoutMatchOrKeywordStaysOnTheList() {
        GameListActivity list = openFromHomeTile("游戏币");
        // coin products: 梦幻西游 only
        assertTrue(games(list.findViewById(R.id.list)).contains("梦幻西游"));
        // An empty keyword only raises a toast; a keyword with no match raises the no-result
        // toast, and neither starts an activity, as the null check at the end shows.
        list.findViewById(R.id.search_button).performClick();
        Screens.pass(0);
        assertEquals("请输入游戏名称", ShadowToast.getTextOfLatestToast());
        type(list, R.id.search_keyword_edit, "wzry");
        list.findViewById(R.id.search_button).performClick();
        Screens.pass(0);
        assertEquals(list.getString(R.string.no_search_result), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void giftTileListsTheGamesWithGifts() {
        // The gift row makes game 1001 appear under the gift tile.
        store().insert("gifts", StubStore.obj("id", 3901, "game_id", "1001", "name", "梦幻西游新手礼包"));
        GameListActivity list = openFromHomeTile("礼包");
        assertTrue(games(list.findViewById(R.id.list)).contains("梦幻西游"));
    }

    @Test
    public void rechargeListLeadsWithTheUsersOwnAccounts() {
        // Logging in as 10001 lets the list request that user's past top-ups, whose header leads
        // the list and whose next row carries the account and game id.
        loggedInAs(10001);
        GameListActivity list = openFromHomeTile("充值");
        ListView games = list.findViewById(R.id.list);
        // order.get_user_scsd_game_info: 10001 has topped up a 王者荣耀 account before
        waitUntil("my accounts", () -> games(games).get(0).equals("[我的账号充值]"));
        GameListItem mine = (GameListItem) games.getAdapter().getItem(1);
        assertEquals("wz_10001", mine.getAccount());
        assertEquals("1002", mine.getGameId());
    }
}
