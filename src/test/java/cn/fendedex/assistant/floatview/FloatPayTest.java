/*
 * Exercises the panel's pay alert on user 10001's unpaid order O30002, priced 90.0. One test sets
 * a pay password with a voice code, is refused with a wrong password, then pays from the 120.5
 * balance. Other tests pay a zero-amount order with no password and send the payment to the Alipay
 * and WeChat activities without the order changing. Others check that a chosen red packet lowers
 * what is left to pay and that an empty password leaves no loading dialog. After each step the
 * order and balance are read back from the store; order_status 0 means unpaid and 2 means paid.
 */
package cn.fendedex.assistant.floatview;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.buy.pay.AlipayTransparentActivity;
import cn.fendedex.assistant.activity.buy.pay.WeixinPayTransparentActivity;
import cn.fendedex.assistant.floatview.dingdan.OrderChatView;
import cn.fendedex.assistant.floatview.dingdan.PayOrderAlert;
import cn.fendedex.assistant.floatview.dingdan.PayPasswordAlert;
import cn.fendedex.assistant.floatview.redpacket.RedPacketSelectAlert;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying an order in the panel (PayOrderAlert, PayPasswordAlert; pay.all_pay): by balance for
 * real, Alipay and WeChat through their stand-ins, which leave it unpaid.
 */
public class FloatPayTest extends FloatViewTestBase {

    /** The pay alert on the seed user's unpaid order O30002 (90.0), as an order alert opens it. */
    private PayOrderAlert payAlert(FloatViewMainPanel panel) {
        // The alert gets only the order id and loads the order itself, so the wait below is for
        // its price text.
        shownPlate(panel).openAlert(new PayOrderAlert(panel.getContext(), "O30002"));
        PayOrderAlert pay = waitForAlert(panel, PayOrderAlert.class);
        // The price is shown with a yuan sign and one decimal, so 90.0 appears as "￥90.0".
        waitUntil("the order", () -> "￥90.0".equals(text(pay, R.id.txt_price)));
        return pay;
    }

    @Test
    public void setPayPasswordThenPayByBalanceAfterAWrongOne() {
        // customer service hands this order over (its product says so)
        store().find("products", "product_id", "P20005").addProperty("can_kefu_chat", true);
        loggedInAs(10001);
        FloatViewMainPanel panel = openPanel();
        PayOrderAlert pay = payAlert(panel);
        // the balance (120.5) covers it, but the user has no pay password yet
        assertTrue(pay.findViewById(R.id.layout_set_balance_psw).isShown());
        pay.findViewById(R.id.txt_set_balance_psw_go).performClick();
        PayPasswordAlert setPwd = waitForAlert(panel, PayPasswordAlert.class);
        // Switches code delivery to voice; the code still lands where smsCode reads it for this
        // phone number.
        setPwd.findViewById(R.id.auth_switch_textview).performClick();
        waitUntil("the voice code", () -> smsCode("13800000001") != null);
        type(setPwd, R.id.edt_zhifumima, "246810");
        type(setPwd, R.id.edt_yanzhengma, smsCode("13800000001"));
        setPwd.findViewById(R.id.fv_btn_pay).performClick();
        // Saving the password closes its alert and returns to the very same pay alert, checked by
        // identity.
        waitUntil("the pay alert again", () -> topAlert(panel) == pay);
        assertEquals("246810", store().user(10001).get("pay_passwd").getAsString());

        // the balance box again: now it asks for the password
        pay.findViewById(R.id.layout_select_balance).performClick();
        pay.findViewById(R.id.layout_select_balance).performClick();
        assertTrue(pay.findViewById(R.id.layout_enter_balance_psw).isShown());
        type(pay, R.id.edt_balance_psw, "000000");
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil("the refusal", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused password leaves the order at status 0.
        assertEquals(0, order().get("order_status").getAsInt());

        type(pay, R.id.edt_balance_psw, "246810");
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil("the payment", () -> order().get("order_status").getAsInt() == 2);
        // 120.5 minus the 90.0 order leaves 30.5; the 0.001 delta absorbs floating-point rounding.
        assertEquals(30.5, store().user(10001).get("balance").getAsDouble(), 0.001);
        // After a balance payment the panel moves on to a chat view for the order.
        waitUntil("the order's chat", () -> find(panel, OrderChatView.class).stream().anyMatch(android.view.View::isShown));
    }

    @Test
    public void aFreeOrderIsPaidWithoutAPassword() {
        // The amount is zeroed on the store row before the alert loads, so it shows "￥0.0" and the
        // pay button needs no password.
        order().addProperty("order_amount", 0.0);
        loggedInAs(10001);
        FloatViewMainPanel panel = openPanel();
        shownPlate(panel).openAlert(new PayOrderAlert(panel.getContext(), "O30002"));
        PayOrderAlert pay = waitForAlert(panel, PayOrderAlert.class);
        waitUntil("the order", () -> "￥0.0".equals(text(pay, R.id.txt_price)));
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil("the payment", () -> order().get("order_status").getAsInt() == 2);
    }

    @Test
    public void alipayAndWechatReachTheirStandInsAndLeaveTheOrderUnpaid() {
        loggedInAs(10001);
        FloatViewMainPanel panel = openPanel();
        PayOrderAlert pay = payAlert(panel);
        // without the balance the rest goes to Alipay
        pay.findViewById(R.id.layout_select_balance).performClick();
        // One click turns off the balance, which starts selected, and Alipay becomes the method
        // for the whole 90.0.
        assertTrue(((android.widget.CheckBox) pay.findViewById(R.id.cb_alipay)).isChecked());
        pay.findViewById(R.id.btn_pay).performClick();
        Intent alipay = startedActivity(AlipayTransparentActivity.class);
        // Running the activity makes it report its outcome, here the cancelled-payment toast with
        // no change to the status.
        Robolectric.buildActivity(AlipayTransparentActivity.class, alipay).setup();
        waitUntil("Alipay's answer", () -> "您已取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, order().get("order_status").getAsInt());

        pay = payAlert(panel);
        // After the alert reopens, the balance is turned off again and layout_nowpay is chosen,
        // which sends the payment to the WeChat activity.
        pay.findViewById(R.id.layout_select_balance).performClick();
        pay.findViewById(R.id.layout_nowpay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        Intent wechat = startedActivity(WeixinPayTransparentActivity.class);
        // The WeChat activity is handed the game's package as running_package.
        assertEquals(GAME_PKG, wechat.getStringExtra("running_package"));
        Robolectric.buildActivity(WeixinPayTransparentActivity.class, wechat).setup();
        // A fixed pause of 200 lets any result arrive before the test checks that nothing changed.
        waitFor(() -> false, 200);
        assertEquals(0, order().get("order_status").getAsInt());
        // The balance is still 120.5, so no part of this payment was taken from it.
        assertEquals(120.5, store().user(10001).get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void aChosenRedPacketLowersWhatIsLeftToPay() {
        loggedInAs(10001);
        FloatViewMainPanel panel = openPanel();
        PayOrderAlert pay = payAlert(panel);
        pay.findViewById(R.id.layout_select_balance).performClick();
        // With the balance off the whole 90 is still to pay, shown with two decimals.
        assertEquals("还需支付:￥90.00元", text(pay, R.id.txt_yet_pay_num));

        pay.findViewById(R.id.layout_select_redbag).performClick();
        RedPacketSelectAlert select = waitForAlert(panel, RedPacketSelectAlert.class);
        android.widget.AdapterView<?> packets = (android.widget.AdapterView<?>) select.findViewById(R.id.red_packet_gridview);
        // The grid fills asynchronously, so the test waits for at least one red packet.
        waitUntil("my red packets for the order", () -> items(packets) > 0);
        RedPacketItemModel first = (RedPacketItemModel) packets.getAdapter().getItem(0);
        click(packets, 0);
        select.findViewById(R.id.handler_button).performClick();
        waitUntil("the pay alert again", () -> topAlert(panel) == pay);
        // Uses the same two-decimal pattern as the alert, so the expected text follows the
        // packet's denomination; a packet worth 10 gives "已选1个(抵扣￥10.00)" and "还需支付:￥80.00元".
        String off = new java.text.DecimalFormat("######0.00").format(first.getDenomination());
        assertEquals("已选1个(抵扣￥" + off + ")", text(pay, R.id.txt_select_num));
        assertEquals("还需支付:￥" + new java.text.DecimalFormat("######0.00").format(90 - first.getDenomination()) + "元",
                text(pay, R.id.txt_yet_pay_num));
    }

    @Test
    public void anEmptyPasswordOnTheBalanceAlertLeavesNoLoading() {
        loggedInAs(10001);
        FloatViewMainPanel panel = openPanel();
        // The balance alert is opened on O30002 with an empty string and 90.0 as its other
        // arguments.
        shownPlate(panel).openAlert(new cn.fendedex.assistant.floatview.zhanghao.PayBalanceAlert(panel.getContext(), "O30002", "", 90.0));
        settle();
        topAlert(panel).findViewById(R.id.fv_btn_pay).performClick();
        waitUntil("the question", () -> "请输入支付密码".equals(ShadowToast.getTextOfLatestToast()));
        // The empty-password toast must come without the loading dialog being left up.
        assertFalse(panel.findViewById(R.id.fv_loading_dialog).isShown());
    }

    private static Intent startedActivity(Class<?> type) {
        // A one-element array lets the lambda keep the intent it finds.
        final Intent[] next = new Intent[1];
        waitUntil(type.getSimpleName(), () -> {
            // Each poll takes the next started activity off the application's queue; the first one
            // that is not null must be of the given type.
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null;
        });
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * Looks the row up again on every call, so each check sees the latest status.
     */
    private static JsonObject order() {
        return store().find("orders", "order_id", "O30002");
    }

    private static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly without key events; the cast assumes the id names an EditText.
     */
    private static void type(android.view.View v, int id, String s) {
        ((EditText) v.findViewById(id)).setText(s);
    }
}
