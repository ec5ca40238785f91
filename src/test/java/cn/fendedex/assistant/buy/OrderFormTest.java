/*
 * Exercises the shared buy form through ScBuyActivity and CoinDetailActivity against the stub
 * server's orders table. openBuy starts a form for a product id and waits for its name. openPicker
 * and returnPick make the round trip to the server picker and must be called as a pair, so the
 * request returnPick takes is the one openPicker peeked at. toast drains the looper before reading
 * the latest toast, and orders counts stored orders so a test can prove no request reached the
 * server.
 */
package cn.fendedex.assistant.buy;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.buy.CoinDetailActivity;
import cn.fendedex.assistant.activity.buy.ScBuyActivity;
import cn.fendedex.assistant.activity.product.area.SelectServerActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order form (BaseBuyActivity): contacts, attributes, the server picker (SelectServerActivity
 * with ServerChildFragment and SearchServerFragment), order.create_order at the stand-in's price,
 * order.get_user_recent_order prefill, and what is refused before any request.
 */
public class OrderFormTest extends StubServerTestBase {

    static <T extends Activity> T openBuy(Class<T> type, String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("product_id", productId);
        // Waiting on the product name means the form's product fields have loaded before callers
        // click anything.
        T a = Robolectric.buildActivity(type, intent).setup().visible().get();
        waitUntil("the product", () -> text(a, R.id.product_name).length() > 0);
        return a;
    }

    /** Server field → picker; the picker's result goes back to the form. */
    private static SelectServerActivity openPicker(Activity buy) {
        buy.findViewById(R.id.server_area_view).performClick();
        // peek leaves the request queued so returnPick can take the same intent later and answer
        // it.
        Intent picker = shadowOf(buy).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SelectServerActivity.class, picker).setup().visible().get();
    }

    private static void returnPick(Activity buy, SelectServerActivity picker) {
        waitUntil("the pick", picker::isFinishing);
        // Taking the intent removes it from the queue; receiveResult needs this original request
        // to route the picker's code and data back to the form.
        Intent request = shadowOf(buy).getNextStartedActivityForResult().intent;
        shadowOf(buy).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static String toast() {
        // The looper is drained first so a toast queued by the click is shown before the latest
        // one is read.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    private static int orders() {
        return store().table("orders").size();
    }

    @Test
    public void serverPickedAndOrderCreatedAtTheStandInsPrice() {
        loggedInAs(10001);
        ScBuyActivity buy = openBuy(ScBuyActivity.class, "P20005");

        // group list → servers of the first group → 微信2区
        SelectServerActivity picker = openPicker(buy);
        GridView grid = (GridView) picker.findViewById(R.id.child_server_gridview);
        // Two servers in the first group; position 1 is 微信2区.
        waitUntil("the servers", () -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, 1, 1);
        returnPick(buy, picker);
        assertEquals("微信2区", text(buy, R.id.server_area_view));

        // or by search (game.partition_search)
        picker = openPicker(buy);
        EditText search = (EditText) picker.findViewById(R.id.search_keyword_edit);
        search.setText("QQ");
        // The search runs on the editor's send action, as a keyboard would trigger it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ListView hits = (ListView) picker.findViewById(R.id.search_listview);
        waitUntil("the search hits", () -> hits.getAdapter().getCount() == 1);
        hits.performItemClick(null, 0, 0);
        // the hit lies in 安卓QQ区 (group 4) while 安卓微信区 is open: no group is claimed for it
        assertEquals("-1", shadowOf(picker).getResultIntent().getStringExtra("group_id"));
        returnPick(buy, picker);
        assertEquals("QQ1区", text(buy, R.id.server_area_view));

        CoinBuyTest.typeAttr(buy, 0, "wzry_player");
        // Phone and QQ were not typed here, so the order carries the form's prefilled contact
        // values.
        buy.findViewById(R.id.pay_btn).performClick();
        waitUntil("the pay screen", buy::isFinishing);
        JsonObject o = CoinBuyTest.lastOrder();
        NewPayActivityCheck.assertPayScreenFor(buy, o);
        assertEquals("P20005", o.get("product_id").getAsString());
        // q1 is the id behind the QQ1区 pick, which replaced the earlier 微信2区 choice.
        assertEquals("q1", o.get("game_server_id").getAsString());
        assertEquals(90.0, o.get("order_amount").getAsDouble(), 0.001);
        assertEquals("13800000001", o.get("contact_mobile").getAsString());
        assertEquals("10001", o.get("contact_qq").getAsString());
    }

    @Test
    public void missingContactServerAccountOrCountIsRefusedBeforeAnyRequest() {
        loggedInAs(10001);
        // Counted first so the final check proves no refused click created an order.
        int before = orders();
        ScBuyActivity sc = openBuy(ScBuyActivity.class, "P20005");
        // Each refusal is fixed before the next click, which shows the checks run in order: phone,
        // then QQ, then server.
        type(sc, R.id.phone, "");
        sc.findViewById(R.id.pay_btn).performClick();
        assertEquals("请输入手机号", toast());
        type(sc, R.id.phone, "13800000001");
        type(sc, R.id.qq, "");
        sc.findViewById(R.id.pay_btn).performClick();
        assertEquals("请输入QQ号", toast());
        type(sc, R.id.qq, "10001");
        sc.findViewById(R.id.pay_btn).performClick();
        assertEquals("请选择区服", toast());

        CoinDetailActivity coin = openBuy(CoinDetailActivity.class, "P20009");
        coin.findViewById(R.id.coin_pay_btn).performClick();
        assertEquals("请输入角色名", toast());
        CoinBuyTest.typeAttr(coin, 0, "逍遥生");
        // A count of 0 gets past the attribute check but is refused as not a valid amount.
        type(coin, R.id.et_number, "0");
        coin.findViewById(R.id.coin_pay_btn).performClick();
        assertEquals("请输入有效数量", toast());

        // A pause before the counts so any late request would have had time to land.
        idleFor(300);
        assertEquals(before, orders());
        assertFalse(coin.isFinishing());
    }

    @Test
    public void lastOrderPrefillsTheFormAndTheStandInsRefusalIsShown() {
        loggedInAs(10001);
        CoinDetailActivity first = openBuy(CoinDetailActivity.class, "P20009");
        CoinBuyTest.typeAttr(first, 0, "逍遥生");
        first.findViewById(R.id.coin_pay_btn).performClick();
        // Finishing means the order went through, which gives the next form something to prefill.
        waitUntil("the first order", first::isFinishing);

        // the next form of the game's coins is prefilled from that order (order.get_user_recent_order)
        CoinDetailActivity again = openBuy(CoinDetailActivity.class, "P20009");
        waitUntil("the prefill", () -> "逍遥生".equals(((EditText) ((android.view.ViewGroup) again.findViewById(R.id.attrs_layout))
                .getChildAt(0).findViewById(R.id.attr_value)).getText().toString()));

        // taken off sale meanwhile: the stand-in refuses and the form stays
        store().find("products", "product_id", "P20009").addProperty("product_status", 8);
        // Counted after the status change so only the second click is measured.
        int before = orders();
        again.findViewById(R.id.coin_pay_btn).performClick();
        // Waits for the server's message rather than a fixed time, since it arrives only with the
        // response.
        waitUntil("the refusal", () -> "商品已下架".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, orders());
        assertFalse(again.isFinishing());
    }
}
