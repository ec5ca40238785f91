/*
 * Tests paying O30002 by Alipay, by WeChat through ipaynow and by phone card. In each case the
 * payment reports unpaid and the order must stay unpaid. A second Alipay run returns a paid result
 * for the recorded trade, and the server then settles the order. payAndExpect presses pay, waits
 * for the expected toast, and checks that the screen moved on to the order list while the stub
 * still holds status 0.
 */
package cn.fendedex.assistant.order;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.buy.pay.NewPayActivity;
import cn.fendedex.assistant.activity.buy.pay.OrderPayCardActivity;
import cn.fendedex.assistant.activity.order.OrderActivity;
import cn.fendedex.assistant.stubserver.StubStore;

import com.alipay.sdk.app.PayTaskAnswer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static cn.fendedex.assistant.order.PayOrderTest.openPay;
import static cn.fendedex.assistant.order.PayOrderTest.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: pay by Alipay (AlipayHelper, PayThread, PayTask), WeChat (WechatPayHelper, ipaynow) and
 * phone card (OrderPayCardActivity): each stand-in answers unpaid, the order stays unpaid; a paid
 * Alipay answer, passed on to the server, settles it.
 */
public class ThirdPartyPayTest extends StubServerTestBase {

    private static void payAndExpect(NewPayActivity pay, String toast) {
        // Clearing toasts first means a toast left from an earlier attempt cannot end the wait.
        ShadowToast.reset();
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // Even an unpaid outcome sends the user on to the order list.
        assertEquals(OrderActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, status("O30002"));
    }

    @Test
    public void alipayWechatAndCardLeaveTheOrderUnpaid() {
        login("13800000001", "abc123");
        NewPayActivity pay = openPay("O30002");
        pay.findViewById(R.id.layout_alipay).performClick();
        // Clicking the row selects its matching checkbox.
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_alipay)).isChecked());
        payAndExpect(pay, pay.getString(R.string.alipay_notice_user_cancel));

        // Each method gets a newly opened pay screen, because the previous one has moved on to the
        // order list.
        pay = openPay("O30002");
        pay.findViewById(R.id.layout_nowpay).performClick();
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_nowpay)).isChecked());
        payAndExpect(pay, pay.getString(R.string.user_cancel_pay));

        pay = openPay("O30002");
        pay.findViewById(R.id.layout_card_pay).performClick();
        // For card payment, the pay button opens a separate card screen.
        pay.findViewById(R.id.btn_pay).performClick();
        OrderPayCardActivity card = follow(pay, OrderPayCardActivity.class);
        // The card screen shows the order's 90.00 amount without the currency sign.
        assertEquals("90.00", text(card, R.id.price));
        card.findViewById(R.id.card_100).performClick();
        type(card, R.id.card_code, "12345678901234567");
        type(card, R.id.card_pass, "765432109876543210");
        // The submit control is found by position, as the last child of the layout's root view.
        ViewGroup root = (ViewGroup) ((ViewGroup) card.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick();
        // Both checks are needed, because the latest dialog may be null or a different dialog
        // until the card's answer arrives.
        waitUntil("the card's answer", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.errmsg) != null);
        Dialog fail = ShadowDialog.getLatestDialog();
        assertEquals("充值卡验证失败，请核对卡号和密码，订单未支付", ((TextView) fail.findViewById(R.id.errmsg)).getText().toString());
        assertEquals(0, status("O30002"));
        // Over the three attempts, two payment requests are recorded in the stub.
        assertTrue(store().table("pay_requests").size() == 2);
    }

    @Test
    public void alipayPaidResultSettlesTheOrder() {
        login("13800000001", "abc123");
        NewPayActivity pay = openPay("O30002");
        pay.findViewById(R.id.layout_alipay).performClick();
        payAndExpect(pay, pay.getString(R.string.alipay_notice_user_cancel));
        // The paid result must name the trade number the stub recorded for the first Alipay
        // attempt, so that it can be matched to O30002.
        String tradeNo = StubStore.string(store().find("pay_requests", "order_id", "O30002"), "trade_no");
        // Alipay's result carries the signed request, whose values hold '='
        PayTaskAnswer.set("resultStatus={9000};memo={};result={out_trade_no=\"" + tradeNo + "\"&total_fee=\"90.0\"}");
        // The finally block resets the Alipay answer even if the wait fails, so later tests get
        // the unpaid answer again.
        try {
            NewPayActivity again = openPay("O30002");
            again.findViewById(R.id.layout_alipay).performClick();
            again.findViewById(R.id.btn_pay).performClick();
            // Status 2 appears only after the app passes the paid result on to the server, so this
            // wait checks that hand-off.
            waitUntil("the order paid", () -> status("O30002") == 2);
        } finally {
            PayTaskAnswer.reset();
        }
    }
}
