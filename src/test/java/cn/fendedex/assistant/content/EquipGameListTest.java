/*
 * Checks the equipment game list opened from Home's tile: the games it shows with their subtype
 * buttons, how a reused row hides buttons it no longer needs, and the search screen that filters
 * the same games by pinyin initials and opens a game page. The test first adds a subtype for game
 * 1004 to the stub store, so that game's row has three subtype buttons. The helpers read adapter
 * items rather than views, so the assertions hold whatever is scrolled into view.
 */
package cn.fendedex.assistant.content;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.game.EquipGameListActivity;
import cn.fendedex.assistant.activity.game.EquipGameSearchActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.entity.game.GameListItem;
import cn.fendedex.assistant.entity.game.GameWithSubtype;
import cn.fendedex.assistant.stubserver.StubStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The equipment game list from Home's 装备 tile (game.get_game_list_with_product_type_info) and
 * its search over the games it cached.
 */
public class EquipGameListTest extends StubServerTestBase {

    /**
     * Collects each adapter item's game name in adapter order; every item is cast to GameListItem,
     * so an adapter holding any other type fails with ClassCastException.
     */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            out.add(((GameListItem) list.getAdapter().getItem(k)).getGameName());
        }
        return out;
    }

    /**
     * Returns the first adapter position whose GameWithSubtype item has the given game id,
     * skipping items of any other type; a missing game throws AssertionError naming the id instead
     * of returning a position.
     */
    private static int rowOf(ListView list, String gameId) {
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            Object item = list.getAdapter().getItem(k);
            if (item instanceof GameWithSubtype && gameId.equals(((GameWithSubtype) item).getGame_id())) {
                return k;
            }
        }
        throw new AssertionError("no row for " + gameId);
    }

    @Test
    public void equipmentGamesAreListedAndSearched() {
        // The added subtype gives game 1004 three subtype buttons, which the row-reuse check below
        // needs.
        store().insert("product_subtypes", StubStore.obj("game_id", "1004", "id", "24", "product_type_id", "2", "name", "皮肤"));
        MainActivity main = Screens.home();
        waitUntil("the tile", () -> Screens.clickText(main, "装备"));
        EquipGameListActivity equip = follow(main, EquipGameListActivity.class);
        // the games with equipment subtypes, each with its subtype buttons
        waitUntil("the games", () -> Screens.findText(equip, "刀塔传奇") != null);
        assertNotNull(Screens.findText(equip, "梦幻西游"));
        assertNotNull(Screens.findText(equip, "英雄碎片"));
        // a row that showed 刀塔传奇's three subtypes, reused for 梦幻西游's one, hides the others
        ListView games = equip.findViewById(R.id.lst_equip);
        // Getting 1004's view with no convertView inflates a fresh row showing three subtypes;
        // passing that row as convertView for 1001, which has one subtype, checks that binding
        // sets the second and third buttons to GONE instead of leaving them from the earlier bind.
        View row = games.getAdapter().getView(rowOf(games, "1004"), null, games);
        games.getAdapter().getView(rowOf(games, "1001"), row, games);
        assertEquals(View.GONE, row.findViewById(R.id.btn_subtype_second).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.btn_subtype_third).getVisibility());

        equip.findViewById(R.id.layout_search_view).performClick();
        EquipGameSearchActivity search = follow(equip, EquipGameSearchActivity.class);
        ListView list = search.findViewById(R.id.list);
        // Before any typing, the search screen lists the cached equipment games in this order.
        assertEquals("[梦幻西游, 刀塔传奇]", names(list).toString());
        type(search, R.id.search_keyword_edit, "dtcq");
        // The filter runs after a delay, so 600 ms pass before the list is read; the initials
        // narrow it to game 1004.
        Screens.pass(600);
        assertEquals("[刀塔传奇]", names(list).toString());

        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(GameInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1004", next.getStringExtra("gameId"));
        // A row picked on this search screen opens the game page with type 6.
        assertEquals(6, next.getIntExtra("type", 0));
    }
}
