/*
 * Walks a logged-in user through ordering leveling for game 1001. The test waits for the tab's two
 * rows, opens the subtype dropdown and picks one subtype, then checks the narrowed list. It opens
 * that row's buy page, raises the count, fills two attributes and pays. The order read back from
 * the stub store must match the pay screen's order id and the chosen product, count and amount.
 */
package cn.fendedex.assistant.buy;

import android.view.View;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.buy.DLDetailActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.leveling.DLFragment;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Buying leveling: the leveling tab (DLFragment, product.get_product_subtype and
 * product.get_product_list type 7) → a subtype filter → the row's buy page (DLDetailActivity) →
 * order.create_order → the pay screen.
 */
public class LevelingBuyTest extends StubServerTestBase {

    @Test
    public void levelingIsFilteredBySubtypeAndOrdered() {
        loggedInAs(10001);
        GameInfoActivity game = GameInfoTest.openGame("1001", "梦幻西游", 9);
        View tab = AccountListTest.tab(game, DLFragment.class).getView();
        ListView list = (ListView) ((PullToRefreshListView) tab.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // cheapest first
        waitUntil("the leveling rows", () -> AccountListTest.rows(list.getAdapter()).equals(Arrays.asList("P20013", "P20011")));

        tab.findViewById(R.id.leveling_type_option_layout).performClick();
        // The subtype list is found inside the tab's own view, under its dropdown layout.
        ListView types = (ListView) tab.findViewById(R.id.leveling_game_type_layout).findViewById(R.id.channel_listview);
        // "all", 升级代练, 任务代练
        waitUntil("the subtypes", () -> types.getAdapter().getCount() == 3);
        // Position 1 is the first subtype after the "all" entry, and only P20011 belongs to it.
        types.performItemClick(null, 1, 1);
        waitUntil("the subtype's rows", () -> AccountListTest.rows(list.getAdapter()).equals(Arrays.asList("P20011")));

        // Position 1 is adapter row 0, now the only row, P20011.
        list.performItemClick(null, 1, 0);
        DLDetailActivity buy = follow(game, DLDetailActivity.class);
        waitUntil("the product", () -> text(buy, R.id.product_name).length() > 0);
        assertEquals("梦幻西游 代练 69-89级", text(buy, R.id.product_name));
        buy.findViewById(R.id.number_plus).performClick();
        // One plus click takes the count from 1 to 2, so ￥60.00 is 2 × 30, the order_amount
        // checked below.
        assertEquals("￥60.00", text(buy, R.id.total_price));
        CoinBuyTest.typeAttr(buy, 0, "mhxy_player");
        // Attribute slots are filled by index, so slot 0 and slot 1 must match the order the form
        // lays them out in.
        CoinBuyTest.typeAttr(buy, 1, "secret123");
        buy.findViewById(R.id.coin_pay_btn).performClick();

        waitUntil("the pay screen", buy::isFinishing);
        JsonObject o = CoinBuyTest.lastOrder();
        NewPayActivityCheck.assertPayScreenFor(buy, o);
        assertEquals("P20011", o.get("product_id").getAsString());
        assertEquals(2, o.get("product_count").getAsInt());
        assertEquals(60.0, o.get("order_amount").getAsDouble(), 0.001);
    }
}
