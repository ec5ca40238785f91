/*
 * Checks that a red packet chosen at checkout lowers the amount taken from the balance and is
 * marked used, and that a packet used meanwhile is refused. payWithThePacket does the shared part.
 * It gives user 10001 a pay password, opens the pay screen and captures the picker intent the
 * screen starts for a result. It then runs the picker as its own activity and feeds its result
 * back to the pay screen with receiveResult. Both tests then pay and check the stub store.
 */
package cn.fendedex.assistant.order;

import android.content.Intent;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.buy.pay.CoinPaySuccessDialog;
import cn.fendedex.assistant.activity.buy.pay.NewPayActivity;
import cn.fendedex.assistant.activity.redpacket.RedPacketSelectActivity;
import cn.fendedex.assistant.stubserver.StubStore;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static cn.fendedex.assistant.order.PayOrderTest.balance;
import static cn.fendedex.assistant.order.PayOrderTest.openPay;
import static cn.fendedex.assistant.order.PayOrderTest.status;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job: use a red packet at checkout (RedPacketSelectActivity, envelope.get_redenvelope_list, envelope.check_redenvelopes). */
public class RedPacketCheckoutTest extends StubServerTestBase {

    /** Pay screen of O30002 → red packets → the only usable one (R40001, ￥5) → confirm → back on the pay screen. */
    private static NewPayActivity payWithThePacket() {
        StubStore.set(store().user(10001), "pay_passwd", "654321");
        login("13800000001", "abc123");
        NewPayActivity pay = openPay("O30002");
        pay.findViewById(R.id.layout_redbag).performClick();
        // The captured request is needed twice: to build the picker, and to route its answer back
        // to the pay screen.
        ShadowActivity.IntentForResult request = shadowOf(pay).getNextStartedActivityForResult();
        RedPacketSelectActivity select = org.robolectric.Robolectric.buildActivity(RedPacketSelectActivity.class, request.intent).setup().get();
        ListView list = (ListView) select.findViewById(R.id.red_packet_listview);
        // Exactly one packet is listed for this order, so index 0 is R40001.
        waitUntil("the packets", () -> list.getAdapter().getCount() == 1);
        // performItemClick needs a row view, and a fresh one from getView is enough for the
        // selection.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        select.findViewById(R.id.handler_button).performClick();
        // The picker finishes once the check of the chosen packet returns, so its result is set by
        // the time the wait ends.
        waitUntil("the check", select::isFinishing);
        // Passing back the same request intent lets the pay screen match the result to its
        // red-packet request.
        shadowOf(pay).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        return pay;
    }

    @Test
    public void thePacketPaysPartOfTheOrderAndIsUsed() {
        NewPayActivity pay = payWithThePacket();
        // The ￥5 packet covers part of the ￥90.00 order and the balance covers the rest: 90 − 5 =
        // 85.
        assertEquals("-￥5.00", text(pay, R.id.txt_hongbao));
        assertEquals("-￥85.00", text(pay, R.id.txt_yue));

        type(pay, R.id.edt_pay_psw, "654321");
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil("the payment", () -> ShadowDialog.getLatestDialog() instanceof CoinPaySuccessDialog);
        // Only 85 is taken from the 120.5 balance, leaving 35.5.
        assertEquals(120.5 - 85, balance(10001), 0.001);
        assertEquals(2, status("O30002"));
        JsonObject packet = store().find("redenvelopes", "id", "R40001");
        // Status 1 and the order ID tie the packet to O30002. The second test shows that a packet
        // with status 1 is refused.
        assertEquals(1, StubStore.integer(packet, "status", 0));
        assertEquals("O30002", StubStore.string(packet, "order_id"));
    }

    @Test
    public void aPacketSpentMeanwhileIsRefused() {
        NewPayActivity pay = payWithThePacket();
        // Marking the packet used after it was chosen means the server must refuse the whole
        // payment.
        StubStore.set(store().find("redenvelopes", "id", "R40001"), "status", 1);
        type(pay, R.id.edt_pay_psw, "654321");
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil("the refusal", () -> "红包已使用或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // Neither the balance nor the order status changes when the packet is refused.
        assertEquals(120.5, balance(10001), 0.001);
        assertEquals(0, status("O30002"));
    }
}
