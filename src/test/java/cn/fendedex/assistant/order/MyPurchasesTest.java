/*
 * Tests the purchases screen and holds helpers that other order tests import. openFromMeTab
 * reaches a screen from the Me tab; rows waits until the tab for a given status holds a given
 * count; row, rowText and next read rows and the last started screen. The test checks each order
 * state's row text and visible buttons, and that pay, detail, complaint, chat, copy and buy-again
 * each start the expected screen or fill the clipboard. Statuses map to tabs here as -9999 for all
 * orders, 0 for unpaid and 8 for cancelled.
 */
package cn.fendedex.assistant.order;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.FendedexWebKefuActivity;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.buy.CoinDetailActivity;
import cn.fendedex.assistant.activity.buy.pay.NewPayActivity;
import cn.fendedex.assistant.activity.order.OrderActivity;
import cn.fendedex.assistant.activity.order.OrderDetailActivity;
import cn.fendedex.assistant.activity.order.fragment.OrderListFragment;
import cn.fendedex.assistant.stubserver.StubStore;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: my purchases (Me tab → OrderActivity, its OrderListFragment tabs, order.get_order_list). */
public class MyPurchasesTest extends StubServerTestBase {

    /** Logged in, Me tab → the row; the screen it opens must be the expected one. */
    static <T extends Activity> T openFromMeTab(int uid, int rowId, Class<T> expected) {
        loggedInAs(uid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_rd_user).performClick();
        // The Me tab gets a short idle before its row is tapped.
        idleFor(200);
        main.findViewById(rowId).performClick();
        // follow takes the screen the row tap started, typed as expected.
        return follow(main, expected);
    }

    /** The row adapter of the tab with the given order status, once it holds the expected rows. */
    static Adapter rows(OrderActivity orders, int status, int expected) {
        // Tabs are matched by their status, not by pager position.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && ((OrderListFragment) f).getStatus() == status) {
                // A one-slot array lets the lambda hand the adapter out, since a local variable
                // cannot be assigned inside it.
                Adapter[] out = new Adapter[1];
                waitUntil(expected + " rows", () -> {
                    ListView l = ((PullToRefreshListView) f.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
                    Adapter a = l.getAdapter();
                    // A list with headers wraps its adapter; unwrapping it means positions and
                    // counts cover orders only.
                    out[0] = a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
                    return out[0].getCount() == expected;
                });
                return out[0];
            }
        }
        // Reached only when no OrderListFragment has that status.
        throw new AssertionError("no tab for status " + status);
    }

    static View row(Adapter rows, int position) {
        return rows.getView(position, null, null);
    }

    static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static Intent next(OrderActivity orders, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so calls must follow the clicks in
        // the same order.
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void rowsByStateWithTheirActions() throws Exception {
        OrderActivity orders = openFromMeTab(10001, R.id.rl_check_order, OrderActivity.class);
        // The all-orders tab (status -9999) is expected to hold 10001's four orders.
        Adapter all = rows(orders, -9999, 4);
        // newest first
        assertEquals("O30004", rowText(row(all, 0), R.id.order_text_number));
        // Row 2 is the unpaid O30002 and row 3 the finished one.
        View unpaid = row(all, 2);
        assertEquals("O30002", rowText(unpaid, R.id.order_text_number));
        assertEquals("未支付", rowText(unpaid, R.id.status_view));
        View done = row(all, 3);
        assertEquals("交易成功", rowText(done, R.id.status_view));

        unpaid.findViewById(R.id.pay_button).performClick();
        assertEquals("O30002", next(orders, NewPayActivity.class).getStringExtra("order_id"));
        unpaid.findViewById(R.id.order_item_layout).performClick();
        assertEquals("O30002", next(orders, OrderDetailActivity.class).getStringExtra("order_id"));
        // An unpaid order hides both the complaint button and the customer-service block.
        assertEquals(View.GONE, unpaid.findViewById(R.id.btn_complaint).getVisibility());
        assertEquals(View.GONE, ((View) unpaid.findViewById(R.id.kefu_button).getParent()).getVisibility());
        done.findViewById(R.id.btn_complaint).performClick();
        String url = next(orders, FendedexWebKefuActivity.class).getStringExtra("url");
        // The complaint url carries tousu=1 next to the order id.
        assertTrue(url, url.contains("order_id=O30001") && url.contains("tousu=1"));
        // Opening and closing a stream checks that the url can actually be reached, beyond its
        // text.
        new URL(url).openStream().close();
        // orders customer service handles (P20002): 处理中 with its 客服, and the finished one's chat
        assertEquals("处理中", rowText(row(all, 1), R.id.status_view));
        assertEquals(View.VISIBLE, row(all, 1).findViewById(R.id.layout_kefu_and_tip).getVisibility());
        // On the finished order, this button is labelled as a chat-history link and opens that
        // order's chat url.
        assertEquals("查看聊天记录", rowText(done, R.id.arbitration_button));
        done.findViewById(R.id.arbitration_button).performClick();
        assertTrue(next(orders, FendedexWebKefuActivity.class).getStringExtra("url").contains("order_id=O30001&order_name="));
        done.findViewById(R.id.copy_order_id_button).performClick();
        ClipboardManager clip = (ClipboardManager) orders.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the bare order id on the clipboard.
        assertEquals("O30001", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // the "waiting for payment" tab holds only the unpaid order
        orders.viewPager.setCurrentItem(0);
        // Tab 0 is the status-0 tab; rows waits for its single row.
        assertEquals("O30002", rowText(row(rows(orders, 0, 1), 0), R.id.order_text_number));

        // 已取消 → 购买 on a cancelled coin order reopens the coin
        store().insert("orders", StubStore.obj("order_id", "O30099", "buyer_uid", 10001, "product_id", "P20009",
                "game_id", "1001", "product_type_id", "1", "order_status", 8, "create_time", "2016-05-01 10:00:00"));
        // The cancelled order is inserted before the tab is shown, so its list can include it.
        orders.viewPager.setCurrentItem(3);
        row(rows(orders, 8, 1), 0).findViewById(R.id.buy_again_button).performClick();
        // Buy-again opens the coin detail for the inserted order's product, P20009.
        assertEquals("P20009", next(orders, CoinDetailActivity.class).getStringExtra("product_id"));
    }
}
