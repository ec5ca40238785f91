/*
 * Walks the top-up flow over game 1002. The icon opens the panel on GameAccountPlate, the account
 * alert opens for the user's account, and a buy leads either to the order form
 * (ProductDetailAlert2) or straight to PayOrderAlert. Alerts stack in the panel, so each step
 * waits for the top alert's type and calls settle after anything that sends requests. Each test
 * then reads the newest row of the store's orders table through lastOrder and checks its product,
 * count, server or account fields.
 */
package cn.fendedex.assistant.floatview;

import android.widget.AdapterView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.dingdan.PayOrderAlert;
import cn.fendedex.assistant.floatview.recharge.AccountSelectAlert;
import cn.fendedex.assistant.floatview.recharge.GameAccountPlate;
import cn.fendedex.assistant.floatview.recharge.GameServerAlert;
import cn.fendedex.assistant.floatview.recharge.ProductDetailAlert2;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Topping up a first-charge (SC) account from the panel's top-up tab (GameAccountPlate,
 * AccountSelectAlert, then the order and PayOrderAlert).
 */
public class FloatTopUpTest extends FloatViewTestBase {

    @Test
    public void topUpTheUsersGameAccount() {
        loggedInAs(10001);
        // Game 1002 replaces the base class's default game, and the first plate it shows is
        // asserted to be GameAccountPlate.
        FloatViewMainPanel panel = openPanel(iconOverGame("1002", "王者荣耀", "com.tencent.tmgp.sgame"));
        assertTrue(shownPlate(panel) instanceof GameAccountPlate);
        // the user's one account of the game opens at once
        AccountSelectAlert select = waitForAlert(panel, AccountSelectAlert.class);
        // settle lets the account's requests answer before the account name and the amount grid
        // are read; otherwise they may still be empty.
        settle();
        assertEquals("wz_10001", ((TextView) select.findViewById(R.id.txt_account)).getText().toString());
        // the account's top-up products, cheapest first: the manual one needs the order form
        AdapterView<?> amounts = (AdapterView<?>) select.findViewById(R.id.gridview_jiner);
        // No amount is clicked before buy, so the grid's default choice is bought and is expected
        // to open the order form. The second test instead clicks position 1 and goes straight to
        // payment.
        assertEquals(2, amounts.getAdapter().getCount());
        select.findViewById(R.id.btn_buy).performClick();
        ProductDetailAlert2 form = waitForAlert(panel, ProductDetailAlert2.class);
        // The form fills productInfo only after it opens, so the test polls for it before touching
        // the form.
        waitUntil("the product", () -> form.productInfo != null);
        settle();

        // the pay button asks for a server until one is picked
        form.findViewById(R.id.fv_btn_pay).performClick();
        // Pay with no server chosen keeps the form open and only shows a toast, so the test waits
        // on the toast text rather than an alert.
        waitUntil("the server question", () -> "请选择区服".equals(ShadowToast.getTextOfLatestToast()));
        form.findViewById(R.id.game_server_view).performClick();
        GameServerAlert servers = waitForAlert(panel, GameServerAlert.class);
        settle();
        // Picking position 1 closes GameServerAlert, leaving the form on top with the chosen
        // server's name. The order later carries that server's id, w2.
        click((AdapterView<?>) servers.findViewById(R.id.child_gridview), 1);
        assertEquals(form, topAlert(panel));
        assertEquals("微信2区", ((TextView) form.findViewById(R.id.game_server_view)).getText().toString());
        form.findViewById(R.id.fv_btn_pay).performClick();
        waitForAlert(panel, PayOrderAlert.class);

        JsonObject order = lastOrder();
        assertEquals("P20016", order.get("product_id").getAsString());
        assertEquals("w2", order.get("game_server_id").getAsString());
        // On the form path the account travels inside the attrs array, as the value of its first
        // entry.
        assertEquals("wz_10001", order.getAsJsonArray("attrs").get(0).getAsJsonObject().get("value").getAsString());
    }

    @Test
    public void aSecondChargeAmountIsOrderedAtOnce() {
        loggedInAs(10001);
        FloatViewMainPanel panel = openPanel(iconOverGame("1002", "王者荣耀", "com.tencent.tmgp.sgame"));
        AccountSelectAlert select = waitForAlert(panel, AccountSelectAlert.class);
        settle();
        // Position 1 in the amount grid plus one tap on plus gives an order for P20012 with count
        // 2, reached without the form.
        click((AdapterView<?>) select.findViewById(R.id.gridview_jiner), 1);
        select.findViewById(R.id.btn_plus_count).performClick();
        select.findViewById(R.id.btn_buy).performClick();
        waitForAlert(panel, PayOrderAlert.class);
        JsonObject order = lastOrder();
        assertEquals("P20012", order.get("product_id").getAsString());
        assertEquals(2, order.get("product_count").getAsInt());
        // Here the account is sent as the game_account field, unlike the attrs array of the form
        // path.
        assertEquals("wz_10001", order.get("game_account").getAsString());
    }

    @Test
    public void theOrderFormOpensWithTheChosenCount() {
        loggedInAs(10001);
        FloatViewMainPanel panel = openPanel(iconOverGame("1002", "王者荣耀", "com.tencent.tmgp.sgame"));
        AccountSelectAlert select = waitForAlert(panel, AccountSelectAlert.class);
        settle();
        // One tap on plus before buy yields the count 2 that the form is expected to show.
        select.findViewById(R.id.btn_plus_count).performClick();
        select.findViewById(R.id.btn_buy).performClick();
        ProductDetailAlert2 form = waitForAlert(panel, ProductDetailAlert2.class);
        waitUntil("the product", () -> form.productInfo != null);
        assertEquals("2", ((TextView) form.findViewById(R.id.fv_et_number)).getText().toString());
        // back from the form, then from the account alert: no alert is left
        form.findViewById(R.id.fv_back).performClick();
        select.findViewById(R.id.img_back).performClick();
        // Each back button closes its own alert, so the alert layout ends with no children and
        // topAlert returns null.
        assertEquals(null, topAlert(panel));
    }

    /**
     * Takes the last row of the orders table, which is the order the test's own pay step wrote.
     */
    private static JsonObject lastOrder() {
        return store().table("orders").get(store().table("orders").size() - 1);
    }
}
