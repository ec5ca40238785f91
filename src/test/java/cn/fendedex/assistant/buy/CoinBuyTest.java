/*
 * Tests buying game coins from the coin tab of game 1001. The rows come best ratio first, and a
 * row's buy page has its quantity raised to three. The order is written to the test store, the pay
 * screen follows, and the server of the purchase is saved in LitePal's CoinBuyHistory. A later
 * visit preselects that server and filters the rows by it, and a server passed in the opening
 * bundle does the same. lastOrder and typeAttr are shared with other buy tests.
 */
package cn.fendedex.assistant.buy;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.buy.CoinDetailActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.coin.CoinFragment;
import cn.fendedex.assistant.entity.client.CoinBuyHistory;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.litepal.crud.DataSupport;

import static org.junit.Assert.assertEquals;

/**
 * Buying game coins: the coin tab (CoinFragment, product.get_product_list type 1) → a row's buy
 * page (CoinDetailActivity) → order.create_order at the stand-in's price → the pay screen; the
 * server bought on is kept in LitePal CoinBuyHistory and preselected next time.
 */
public class CoinBuyTest extends StubServerTestBase {

    /** The order created last in the stand-in's store. */
    static JsonObject lastOrder() {
        // Needs at least one order, because on an empty table get(-1) throws.
        List<JsonObject> orders = store().table("orders");
        return orders.get(orders.size() - 1);
    }

    /** Types into the n-th attribute field the buy page built from the product's attrs. */
    static void typeAttr(android.app.Activity a, int n, String text) {
        // Attribute rows are children of attrs_layout in the order of the product's attrs, and n
        // indexes those children.
        ViewGroup attrs = (ViewGroup) a.findViewById(R.id.attrs_layout);
        ((EditText) attrs.getChildAt(n).findViewById(R.id.attr_value)).setText(text);
    }

    private static ListView coinList(GameInfoActivity a) {
        // The coin tab is found by fragment class through AccountListTest.tab.
        View coin = AccountListTest.tab(a, CoinFragment.class).getView();
        return (ListView) ((PullToRefreshListView) coin.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    @Test
    public void coinsAreOrderedAtTheStandInsPriceAndTheServerIsKept() {
        loggedInAs(10001);
        GameInfoActivity game = GameInfoTest.openGame("1001", "梦幻西游", 5);
        ListView list = coinList(game);
        // best ratio first
        waitUntil("the coin rows", () -> AccountListTest.rows(list.getAdapter()).equals(Arrays.asList("P20009", "P20002")));

        // The position skips the header views, so the first product row, P20009, is clicked; the
        // id passed is 0.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        CoinDetailActivity buy = follow(game, CoinDetailActivity.class);
        waitUntil("the product", () -> text(buy, R.id.product_name).length() > 0);
        assertEquals("梦幻西游 游戏币 500万", text(buy, R.id.product_name));
        assertEquals("13800000001", text(buy, R.id.phone));
        // Two plus taps raise the quantity from one to three, and at 20 each the total is 60.00.
        buy.findViewById(R.id.number_plus).performClick();
        buy.findViewById(R.id.number_plus).performClick();
        assertEquals("￥60.00", text(buy, R.id.total_price));
        typeAttr(buy, 0, "逍遥生");
        buy.findViewById(R.id.coin_pay_btn).performClick();

        waitUntil("the pay screen", () -> buy.isFinishing());
        // The pay screen is checked against the newest order before that order's fields are
        // asserted.
        NewPayActivityCheck.assertPayScreenFor(buy, lastOrder());
        JsonObject o = lastOrder();
        assertEquals(10001, o.get("buyer_uid").getAsInt());
        assertEquals("P20009", o.get("product_id").getAsString());
        assertEquals(3, o.get("product_count").getAsInt());
        // 3 × 20 gives 60.0, compared within 0.001.
        assertEquals(60.0, o.get("order_amount").getAsDouble(), 0.001);
        assertEquals(0, o.get("order_status").getAsInt());
        assertEquals("逍遥生", o.getAsJsonArray("attrs").get(0).getAsJsonObject().get("value").getAsString());

        // Exactly one row exists for game 1001 and type 1, and it holds server s2.
        List<CoinBuyHistory> history = DataSupport.where("gameId=? and typeId=?", "1001", "1").find(CoinBuyHistory.class);
        assertEquals(1, history.size());
        assertEquals("s2", history.get(0).getServerId());

        // next visit: the kept server is shown and filters the list
        GameInfoActivity again = GameInfoTest.openGame("1001", "梦幻西游", 5);
        ListView list2 = coinList(again);
        // With s2 preselected only P20009 remains, and the server label reads 长安城.
        waitUntil("the kept server's rows", () -> AccountListTest.rows(list2.getAdapter()).equals(Arrays.asList("P20009")));
        assertEquals("长安城", ((TextView) AccountListTest.tab(again, CoinFragment.class).getView()
                .findViewById(R.id.coin_current_server_view)).getText().toString());
    }

    @Test
    public void aServerPassedInFiltersTheList() {
        Bundle link = new Bundle();
        // A server id and name passed in the bundle set the selection: s1 leaves only P20002.
        link.putString("serverId", "s1");
        link.putString("serverName", "紫禁城");
        GameInfoActivity game = GameInfoTest.openGame("1001", "梦幻西游", 5, link);
        ListView list = coinList(game);
        waitUntil("the server's rows", () -> AccountListTest.rows(list.getAdapter()).equals(Arrays.asList("P20002")));
        assertEquals("紫禁城", ((TextView) AccountListTest.tab(game, CoinFragment.class).getView()
                .findViewById(R.id.coin_current_server_view)).getText().toString());
    }
}
