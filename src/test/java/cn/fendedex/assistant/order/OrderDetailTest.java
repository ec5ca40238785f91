/*
 * Walks buyer 10001 through the order list and detail screens. openDetail clicks a list row and
 * follows it to the detail activity once its status has loaded, and waitForToast blocks until a
 * given toast is the latest. The single test cancels the unpaid order, reminds the seller of a
 * paid one twice, reads the delivered account's credentials and confirms receipt. After each step
 * it checks the screens, the stub store's order status and the seller's balance. Row lookups come
 * from MyPurchasesTest and the status helper from PayOrderTest.
 */
package cn.fendedex.assistant.order;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.order.OrderActivity;
import cn.fendedex.assistant.activity.order.OrderDetailActivity;
import cn.fendedex.assistant.stubserver.StubStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static cn.fendedex.assistant.order.MyPurchasesTest.row;
import static cn.fendedex.assistant.order.MyPurchasesTest.rowText;
import static cn.fendedex.assistant.order.MyPurchasesTest.rows;
import static cn.fendedex.assistant.order.PayOrderTest.status;
import static org.junit.Assert.assertEquals;

/**
 * Job: order detail from my purchases: cancel (order.cancel), remind the seller (order.reminder),
 * the bought account's credentials (order.get_game_account_info) and confirm receipt
 * (order.confirm_product); the list shows each change on return.
 */
public class OrderDetailTest extends StubServerTestBase {

    private static OrderDetailActivity openDetail(OrderActivity orders, View row) {
        row.findViewById(R.id.order_item_layout).performClick();
        OrderDetailActivity detail = follow(orders, OrderDetailActivity.class);
        // An empty status text means the detail has not loaded yet, and later assertions read this
        // view.
        waitUntil("the order", () -> !text(detail, R.id.order_status_view).isEmpty());
        return detail;
    }

    private static void waitForToast(String toast) {
        // Matching the exact text means an earlier toast with other text never ends the wait.
        waitUntil(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cancelRemindSeeTheAccountAndConfirmReceipt() {
        loggedInAs(10001);
        // the Me tab opens the list with all orders (MyPurchasesTest follows that path)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("order_status_type", -9999);
        ActivityController<OrderActivity> list = Robolectric.buildActivity(OrderActivity.class, intent).setup();
        OrderActivity orders = list.get();
        // rows waits until the all-orders list holds 4 orders. Indexes 2, 1 and 0 then serve below
        // as the unpaid, paid and delivered orders.
        Adapter all = rows(orders, -9999, 4);

        // cancel the unpaid order
        OrderDetailActivity detail = openDetail(orders, row(all, 2));
        assertEquals("未支付", text(detail, R.id.order_status_view));
        // Pausing the list while the detail is in front matches the real lifecycle, and the later
        // resume is what the list-refresh wait below depends on.
        list.pause();
        detail.findViewById(R.id.btn_quxiaodingdan).performClick();
        // Cancelling asks for confirmation, and btn_right is the button that confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        waitForToast("取消订单成功");
        waitUntil("the reload", () -> "已取消".equals(text(detail, R.id.order_status_view)));
        // 8 is the status the stub holds for O30002 once it is cancelled.
        assertEquals(8, status("O30002"));
        // Finishing the detail and resuming the list models going back. The same row object at
        // index 2 must then read 已取消.
        detail.finish();
        list.resume();
        waitUntil("the list to show it", () -> "已取消".equals(rowText(row(all, 2), R.id.status_view)));

        // remind the seller of the paid order, then once more within five minutes
        OrderDetailActivity paid = openDetail(orders, row(all, 1));
        assertEquals("联系客服", text(paid, R.id.handler_button)); // customer service handles its product
        paid.findViewById(R.id.btn_cuidan).performClick();
        waitForToast("已向卖家发送催单");
        // A second reminder straight after the first must be refused, and reminder_count staying
        // at 1 shows the server recorded only one.
        paid.findViewById(R.id.btn_cuidan).performClick();
        idleFor(100);
        assertEquals("五分钟之内不能重复催单", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StubStore.integer(store().find("orders", "order_id", "O30003"), "reminder_count", 0));

        // the delivered account: its credentials, then confirm receipt
        row(all, 0).findViewById(R.id.get_account_pwd_button).performClick();
        // The credentials come from a server call after the click, so the test waits until the
        // dialog's account view exists.
        waitUntil("the account dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.game_account_view) != null);
        Dialog account = ShadowDialog.getLatestDialog();
        assertEquals("mhxy_175hs", ((android.widget.TextView) account.findViewById(R.id.game_account_view)).getText().toString());
        assertEquals("Pw175hs!", ((android.widget.TextView) account.findViewById(R.id.game_password_view)).getText().toString());
        // The credentials dialog's positive button confirms receipt, so no separate confirm button
        // is pressed.
        account.findViewById(R.id.positiveButton).performClick();
        waitForToast("确认收货成功");
        assertEquals(6, status("O30004"));
        // Confirming credits the seller: user 10002's balance grows by 888, from 860 to 1748.
        assertEquals(860.0 + 888.0, StubStore.decimal(store().user(10002), "balance"), 0.001);
    }
}
