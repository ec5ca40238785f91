/*
 * Tests paying order O30002 with the account balance on the pay screen. openPay starts
 * NewPayActivity with the order ID and returns only once the payable amount shows. balance and
 * status read the stub store, so tests can check what the server recorded as well as the screen,
 * and RedPacketCheckoutTest and ThirdPartyPayTest reuse all three helpers. One test sets a pay
 * password through the code dialog and then pays; one checks the balance option stays off without
 * a password; the last shows that a wrong password and a balance that shrank after loading are
 * both refused, leaving balance and order unchanged.
 */
package cn.fendedex.assistant.order;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.buy.pay.CoinPaySuccessDialog;
import cn.fendedex.assistant.activity.buy.pay.NewPayActivity;
import cn.fendedex.assistant.activity.buy.pay.SetPayPasswordDialog;
import cn.fendedex.assistant.activity.order.OrderActivity;
import cn.fendedex.assistant.stubserver.StubStore;
import cn.fendedex.assistant.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: pay an order with the balance (NewPayActivity, order.get_order_info, pay.all_pay pay_type 0). */
public class PayOrderTest extends StubServerTestBase {

    /** The pay screen as the order form opens it, once the order has loaded. */
    static NewPayActivity openPay(String orderId) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewPayActivity.class);
        intent.putExtra(NewPayActivity.ORDER_ID_EXTRA, orderId);
        NewPayActivity pay = Robolectric.buildActivity(NewPayActivity.class, intent).setup().get();
        // The wait ends only when the payable field shows a ￥ amount, such as ￥90.00 for O30002.
        waitUntil("the order", () -> !text(pay, R.id.txt_yingfu).isEmpty() && text(pay, R.id.txt_yingfu).startsWith("￥"));
        return pay;
    }

    static double balance(int uid) {
        // Reads the stub's user record, so the value reflects what the server charged rather than
        // what the screen shows.
        return StubStore.decimal(store().user(uid), "balance");
    }

    static int status(String orderId) {
        // -1 is returned when the field is missing, and no status asserted in these tests equals
        // it.
        return StubStore.integer(store().find("orders", "order_id", orderId), "order_status", -1);
    }

    @Test
    public void payWithBalanceAfterSettingThePayPassword() {
        login("13800000001", "abc123");
        NewPayActivity pay = openPay("O30002");
        assertEquals("￥90.00", text(pay, R.id.txt_yingfu));
        // no pay password yet: the screen offers to set one
        assertEquals(View.VISIBLE, pay.findViewById(R.id.layout_set_pay_psw).getVisibility());
        pay.findViewById(R.id.layout_set_pay_psw).performClick();
        Dialog set = ShadowDialog.getLatestDialog();
        assertTrue(set instanceof SetPayPasswordDialog);
        set.findViewById(R.id.get_auth_code_button).performClick();
        // The code is issued through the stub for this phone number, and smsCode stays null until
        // it has been.
        waitUntil("the voice code", () -> smsCode("13800000001") != null);
        ((EditText) set.findViewById(R.id.pay_password)).setText("654321");
        ((EditText) set.findViewById(R.id.yzm)).setText(smsCode("13800000001"));
        set.findViewById(R.id.positiveButton).performClick();
        waitUntil("the password row", () -> pay.findViewById(R.id.layout_enter_password).getVisibility() == View.VISIBLE);
        // Besides showing the password row, the locally saved member info must now record that a
        // pay password is set.
        assertTrue(SharedPrefs.getMemberInfo().isSetPayPassword());

        // The box may already be checked once a password exists. Clicking the layout every time
        // could uncheck it, so it is clicked only when the box is off.
        if (!((CheckBox) pay.findViewById(R.id.cb_use_balance)).isChecked()) {
            pay.findViewById(R.id.layout_balance).performClick();
        }
        // The balance covers the whole ￥90.00, so nothing is left to pay another way. 120.50 −
        // 90.00 leaves 30.50, as asserted after paying.
        assertEquals("￥0.00", text(pay, R.id.txt_pay_price));
        type(pay, R.id.edt_pay_psw, "654321");
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof CoinPaySuccessDialog);

        assertEquals(30.5, balance(10001), 0.001);
        // 2 is the status the stub holds for O30002 once it is paid.
        assertEquals(2, status("O30002"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_go_chat).performClick();
        // The success dialog's chat button leads to the order list and closes the pay screen.
        assertEquals(OrderActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void withoutPayPasswordTheBalanceStaysUnchecked() {
        login("13800000001", "abc123");
        NewPayActivity pay = openPay("O30002");
        assertEquals(View.VISIBLE, pay.findViewById(R.id.layout_set_pay_psw).getVisibility());
        // Without a pay password, the balance option is not preselected.
        assertFalse(((CheckBox) pay.findViewById(R.id.cb_use_balance)).isChecked());
    }

    @Test
    public void wrongPasswordOrTooSmallBalanceShowsTheServersMessage() {
        // Setting a pay password in the store before login skips the set-password flow, and the
        // balance starts checked, as the next assertion shows.
        StubStore.set(store().user(10001), "pay_passwd", "654321");
        login("13800000001", "abc123");
        NewPayActivity pay = openPay("O30002");
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_use_balance)).isChecked());

        type(pay, R.id.edt_pay_psw, "111111");
        pay.findViewById(R.id.btn_pay).performClick();
        // Refusals arrive as toasts carrying the server's text, so each step waits on its exact
        // message.
        waitUntil("the refusal", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // the balance was spent elsewhere after the screen loaded
        StubStore.set(store().user(10001), "balance", 10.0);
        // With 10.0 left against ￥90.00, the server must refuse even though the screen still shows
        // the balance loaded earlier.
        type(pay, R.id.edt_pay_psw, "654321");
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil("the refusal", () -> "余额不足，请选择其他支付方式".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10.0, balance(10001), 0.001);
        // Status 0 and the unchanged 10.0 balance show that neither refusal charged anything.
        assertEquals(0, status("O30002"));
    }
}
