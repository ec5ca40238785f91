/*
 * Covers applying for arbitration from an order's detail screen as user 10001. openForm loads
 * OrderDetailActivity for an order, taps the arbitration button and follows the form it starts;
 * submit fills in reason, mobile and QQ and confirms. A valid application must finish the form,
 * set the order's status to 5 and store one arbitrations row. An empty reason must be refused on
 * the screen, and an order already at status 5 must be refused with a failure toast and no row.
 */
package cn.fendedex.assistant.order;

import android.content.Intent;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.order.OrderApplyArbitrateActivity;
import cn.fendedex.assistant.activity.order.OrderDetailActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static cn.fendedex.assistant.order.PayOrderTest.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: apply for arbitration from the order detail (customer.online_num, OrderApplyArbitrateActivity, order.apply_arbitration). */
public class ArbitrationTest extends StubServerTestBase {

    /** Order detail → "apply for arbitration"; with no customer service online the form opens. */
    private static OrderApplyArbitrateActivity openForm(String orderId) {
        loggedInAs(10001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order_id", orderId);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The status text fills in only once the order has arrived, so the button is tapped after
        // that.
        waitUntil("the order", () -> !text(detail, R.id.order_status_view).isEmpty());
        detail.findViewById(R.id.arbitration_button).performClick();
        // The form is started after an asynchronous step, so the test waits for any started
        // activity before following it.
        waitUntil("the form", () -> shadowOf(detail).peekNextStartedActivity() != null);
        return follow(detail, OrderApplyArbitrateActivity.class);
    }

    private static void submit(OrderApplyArbitrateActivity form, String reason) {
        type(form, R.id.reason_eidt, reason);
        type(form, R.id.mobile_edit, "13800000001");
        type(form, R.id.qq_edit, "10001");
        form.findViewById(R.id.comfirm_button).performClick();
    }

    @Test
    public void applyForArbitrationOnADeliveredAccount() {
        OrderApplyArbitrateActivity form = openForm("O30004");
        submit(form, "账号登录不上，密码不对");
        waitUntil("the answer", form::isFinishing);
        assertEquals("申请仲裁成功", ShadowToast.getTextOfLatestToast());
        // On success the form finishes and starts the order detail again.
        assertEquals(OrderDetailActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // status, from PayOrderTest, reads the order's state from the store.
        assertEquals(5, status("O30004"));
        // The other test shows this table is empty before an application, so row 0 is this one.
        JsonObject row = store().table("arbitrations").get(0);
        assertEquals("账号登录不上，密码不对", row.get("reason").getAsString());
        assertEquals("10001", row.get("qq").getAsString());
    }

    @Test
    public void emptyReasonIsNotSentAndASecondApplicationIsRefused() {
        OrderApplyArbitrateActivity form = openForm("O30004");
        submit(form, "");
        // An empty reason is rejected before any request, so a short idle is enough.
        idleFor(100);
        assertEquals("请输入原因", ShadowToast.getTextOfLatestToast());
        assertTrue(store().table("arbitrations").isEmpty());

        // Setting the order to status 5 in the store makes the second submission meet an order
        // already under arbitration.
        store().find("orders", "order_id", "O30004").addProperty("order_status", 5);
        submit(form, "账号登录不上");
        waitUntil("the refusal", () -> "申请仲裁失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        // A refused application must neither finish the form nor add a row.
        assertTrue(store().table("arbitrations").isEmpty());
    }
}
