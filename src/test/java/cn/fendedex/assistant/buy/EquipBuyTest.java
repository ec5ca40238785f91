/*
 * Drives one equipment purchase against the stub server for a logged-in user on game 1001. It
 * waits for the equipment list and sets the stored product's validity so the buy page shows a
 * known countdown. It then raises the count, fills the first attribute and pays. The order read
 * back from the stub store is checked against the pay screen's intent and a local history row.
 * Last, the paused page is idled to show the countdown no longer writes.
 */
package cn.fendedex.assistant.buy;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.buy.EquipDetailActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.equipment.EquipmentFragment;
import cn.fendedex.assistant.entity.client.CoinBuyHistory;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;

/**
 * Buying equipment: the equipment tab (EquipmentFragment, product.get_product_list type 2) → the
 * row's buy page (EquipDetailActivity) → order.create_order → the pay screen.
 */
public class EquipBuyTest extends StubServerTestBase {

    @Test
    public void equipmentIsOrderedFromItsTab() {
        loggedInAs(10001);
        GameInfoActivity game = GameInfoTest.openGame("1001", "梦幻西游", 6);
        View tab = AccountListTest.tab(game, EquipmentFragment.class).getView();
        ListView list = (ListView) ((PullToRefreshListView) tab.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitUntil("the equipment rows", () -> AccountListTest.rows(list.getAdapter()).equals(Arrays.asList("P20010")));

        // on sale until 30 minutes after its validity: the buy page counts down
        store().find("products", "product_id", "P20010").addProperty("validity", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // List position 1 is adapter row 0, P20010; the same one-slot offset appears as row + 1 in
        // ScBuyTest.
        list.performItemClick(null, 1, 0);
        EquipDetailActivity buy = follow(game, EquipDetailActivity.class);
        waitUntil("the product", () -> text(buy, R.id.txt_pro_title).length() > 0);
        assertEquals("梦幻西游 160级无级别武器", text(buy, R.id.txt_pro_title));
        // With validity set to now and the sale ending 30 minutes later, just under 30 minutes
        // remain, so the display reads 29 whole minutes.
        waitUntil("the countdown", () -> text(buy, R.id.txt_down_time).contains("0天0时29分"));
        buy.findViewById(R.id.number_plus).performClick();
        // One plus click takes the count from 1 to 2, so ￥240.00 means a unit price of 120,
        // matching product_count 2 and order_amount 240.0 below.
        assertEquals("￥240.00", text(buy, R.id.total_price));
        CoinBuyTest.typeAttr(buy, 0, "剑侠客");
        buy.findViewById(R.id.coin_pay_btn).performClick();

        waitUntil("the pay screen", buy::isFinishing);
        JsonObject o = CoinBuyTest.lastOrder();
        NewPayActivityCheck.assertPayScreenFor(buy, o);
        assertEquals("P20010", o.get("product_id").getAsString());
        assertEquals(2, o.get("product_count").getAsInt());
        assertEquals(240.0, o.get("order_amount").getAsDouble(), 0.001);
        // Placing the order leaves exactly one LitePal CoinBuyHistory row for game 1001 with type
        // id 2.
        assertEquals(1, DataSupport.where("gameId=? and typeId=?", "1001", "2").find(CoinBuyHistory.class).size());

        // left for the pay screen, the buy page's countdown stops
        ReflectionHelpers.callInstanceMethod(Activity.class, buy, "performPause");
        ((TextView) buy.findViewById(R.id.txt_down_time)).setText("");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("", text(buy, R.id.txt_down_time));
    }
}
