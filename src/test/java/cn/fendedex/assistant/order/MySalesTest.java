/*
 * Tests the seller's side as user 10002. A sale the buyer pays must show in the waiting tab and
 * its detail, the success tab must narrow to a game picked in the filter, and MainActivity's
 * new-sale popup must lead to the order's chat. openMySales opens OrderSoldActivity directly on a
 * state's tab, shownTab finds the visible tab fragment, and rows waits until that tab holds an
 * expected count. The first test pays as the buyer through PayOrderTest.openPay before opening the
 * seller's view.
 */
package cn.fendedex.assistant.order;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.FendedexWebKefuActivity;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.buy.pay.CoinPaySuccessDialog;
import cn.fendedex.assistant.activity.buy.pay.NewPayActivity;
import cn.fendedex.assistant.activity.order.OrderSoldActivity;
import cn.fendedex.assistant.activity.order.SellOrderListDialog;
import cn.fendedex.assistant.activity.order.SoldOrderDeatailActivity;
import cn.fendedex.assistant.activity.order.fragment.OrderSoldListFragment;
import cn.fendedex.assistant.http.vo.model.order.OrderGameProTypeModel;
import cn.fendedex.assistant.stubserver.StubStore;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static cn.fendedex.assistant.order.MyPurchasesTest.rowText;
import static cn.fendedex.assistant.order.PayOrderTest.openPay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: my sales (OrderSoldActivity and its OrderSoldListFragment tabs, order.get_sell_order_list;
 * SoldOrderDeatailActivity, order.sell_order_detail; MainActivity's new-sale popup).
 */
public class MySalesTest extends StubServerTestBase {

    /** The Me tab's sold-orders grid opens the list on a state's tab. */
    private static OrderSoldActivity openMySales(int status) {
        loggedInAs(10002);
        // The order_status_type extra chooses which state's tab is shown first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSoldActivity.class).putExtra("order_status_type", status);
        return Robolectric.buildActivity(OrderSoldActivity.class, intent).setup().get();
    }

    /** The state tab on screen. */
    private static OrderSoldListFragment shownTab(OrderSoldActivity sales) {
        // The visible tab is the fragment whose user-visible hint is set; get throws if no such
        // fragment is found.
        return (OrderSoldListFragment) sales.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof OrderSoldListFragment && x.getUserVisibleHint()).findFirst().get();
    }

    private static Adapter rows(OrderSoldActivity sales, int expected) {
        // The tab index only labels the wait message.
        int tab = sales.viewPager.getCurrentItem();
        Fragment f = shownTab(sales);
        Adapter[] out = new Adapter[1];
        waitUntil(expected + " rows on tab " + tab, () -> {
            ListView l = ((PullToRefreshListView) f.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
            // Header-wrapped adapters are unwrapped so counts and positions cover orders only.
            out[0] = l.getAdapter() instanceof android.widget.HeaderViewListAdapter
                    ? ((android.widget.HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter() : l.getAdapter();
            return out[0].getCount() == expected;
        });
        return out[0];
    }

    @Test
    public void anOrderTheBuyerPaidShowsOnTheSellersSide() {
        // the buyer pays O30002 with the balance
        StubStore.set(store().user(10001), "pay_passwd", "654321");
        login("13800000001", "abc123");
        NewPayActivity pay = openPay("O30002");
        type(pay, R.id.edt_pay_psw, "654321");
        pay.findViewById(R.id.btn_pay).performClick();
        // The success dialog appearing marks the payment as done.
        waitUntil("the payment", () -> ShadowDialog.getLatestDialog() instanceof CoinPaySuccessDialog);

        OrderSoldActivity sales = openMySales(2);
        // The status-2 tab is expected to hold two sales, with the newly paid O30002 at position
        // 1.
        Adapter waiting = rows(sales, 2);
        View paid = waiting.getView(1, null, null);
        assertEquals("O30002", rowText(paid, R.id.order_text_number));
        assertEquals("等待收货", rowText(paid, R.id.status_view));

        paid.findViewById(R.id.order_info_layout).performClick();
        SoldOrderDeatailActivity detail = follow(sales, SoldOrderDeatailActivity.class);
        // The id field fills only when the detail has arrived, so the test waits on it.
        waitUntil("the detail", () -> "O30002".equals(text(detail, R.id.order_id_view)));
        assertEquals("等待收货", text(detail, R.id.order_status_view));
        assertEquals("￥90.00", text(detail, R.id.txt_order_receipt));
    }

    @Test
    public void theSuccessTabListsTheGamePickedInItsFilter() {
        // a second finished sale, of another game
        JsonObject sale = store().find("orders", "order_id", "O30002").deepCopy();
        StubStore.set(sale, "order_id", "O39999");
        // Status 6 is the success tab's state, so that tab then lists two rows.
        StubStore.set(sale, "order_status", 6);
        store().insert("orders", sale);
        OrderSoldActivity sales = openMySales(6);
        rows(sales, 2);

        // as a pick in the game panel hands it on
        OrderGameProTypeModel game = new OrderGameProTypeModel();
        game.setGame_id("1002");
        game.setGame_name("王者荣耀");
        game.setProduct_type_list(new ArrayList<OrderGameProTypeModel.ProType>());
        // The game is handed to the tab directly, with an empty product-type list, after which the
        // tab lists only O39999.
        shownTab(sales).onGameTypeLoaded(game);
        assertEquals("O39999", rowText(rows(sales, 1).getView(0, null, null), R.id.order_text_number));
    }

    @Test
    public void newSalePopupLeadsToTheChat() {
        // the buyer of O30003 wrote in the order's chat
        store().insert("chat_messages", StubStore.obj("msg_id", "C49999", "order_id", "O30003", "from_uid", 10001,
                "msg", "请尽快发货", "msg_time", "2016-05-08 12:10:00", "read_uids", new com.google.gson.JsonArray()));
        // The buyer's message is inserted before the seller logs in and MainActivity opens.
        loggedInAs(10002);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The new intent carries the sell_order extra that the popup is expected to follow.
        main.newIntent(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("sell_order", 1));
        waitUntil("the popup", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof SellOrderListDialog));
        // Other dialogs may be showing too, so the popup is picked by its type.
        Dialog popup = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SellOrderListDialog).findFirst().get();
        ListView list = (ListView) popup.findViewById(R.id.listView);
        // The popup is expected to list the one order, O30003, with the buyer's message.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("梦幻西游 游戏币 1000万", rowText(row, R.id.pname));
        row.findViewById(R.id.btn).performClick();
        Intent chat = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(FendedexWebKefuActivity.class.getName(), chat.getComponent().getClassName());
        // The chat url must name the order and carry role=1.
        assertTrue(chat.getStringExtra("url").contains("order_id=O30003") && chat.getStringExtra("url").contains("role=1"));
    }
}
