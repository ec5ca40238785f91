/*
 * Tests topping up one's own account from game 1002's recharge tab. Each test waits until the tab
 * shows two amount products, reading the grid afresh through amounts. For user 10001 the saved
 * account wz_10001 appears with no input, while user 10002 must pick a channel and type the
 * account name. P20012 is ordered straight from the tab and its pay screen is started by the game
 * page itself. P20016 goes through DcBuyActivity, and both orders carry the account.
 */
package cn.fendedex.assistant.buy;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.buy.DcBuyActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.recharge.DcDetailActivity;
import cn.fendedex.assistant.activity.product.recharge.fragment.RechargeCzFragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * Topping up one's own game account (RechargeCzFragment: order.get_user_scsd_game_info,
 * game.get_game_channel_list, order.get_sc_account_info, product.get_product_list) and buying:
 * a second-charge product is ordered at once (order.create_order), others go to DcBuyActivity.
 */
public class TopUpTest extends StubServerTestBase {

    private static View czTab(GameInfoActivity game) {
        return AccountListTest.tab(game, RechargeCzFragment.class).getView();
    }

    private static GridView amounts(View tab) {
        // Looked up on each call rather than kept, so every call sees the grid as it is at that
        // moment.
        return (GridView) tab.findViewById(R.id.gridview_jiner);
    }

    @Test
    public void savedAccountIsFoundAndToppedUp() {
        loggedInAs(10001);
        GameInfoActivity game = GameInfoTest.openGame("1002", "王者荣耀", 2);
        View tab = czTab(game);
        // For user 10001 no channel or name is entered; the account shown is the one the tab finds
        // on its own.
        waitUntil("the account's products", () -> amounts(tab).getAdapter() != null && amounts(tab).getAdapter().getCount() == 2);
        assertEquals("wz_10001", text(game, R.id.txt_account));

        // the second-charge product (P20012, 0.96) is ordered here, 3 of it
        amounts(tab).performItemClick(null, 1, 1);
        tab.findViewById(R.id.btn_plus).performClick();
        tab.findViewById(R.id.btn_plus).performClick();
        // Two plus clicks take the count from 1 to 3; 3 × 0.96 = 2.88, shown here without the ￥
        // sign.
        assertEquals("2.88", text(game, R.id.total_price));
        tab.findViewById(R.id.buy_button).performClick();
        waitUntil("the order", () -> CoinBuyTest.lastOrder().get("product_id").getAsString().equals("P20012"));
        JsonObject o = CoinBuyTest.lastOrder();
        assertEquals(3, o.get("product_count").getAsInt());
        assertEquals(2.88, o.get("order_amount").getAsDouble(), 0.001);
        assertEquals("wz_10001", o.get("game_account").getAsString());
        // A condition that never holds, so this only lets the wait of 100 run out before the
        // started-activity check.
        waitFor(() -> false, 100);
        // The game page is passed because this order is started from the tab, not from a buy page.
        NewPayActivityCheck.assertPayScreenFor(game, o);

        // the other one (P20016) goes to its order form with the account and the count
        amounts(tab).performItemClick(null, 0, 0);
        // The count of 3 stays when the other amount is picked, so one more plus gives 4; at 0.95
        // each that is ￥3.80.
        tab.findViewById(R.id.btn_plus).performClick();
        tab.findViewById(R.id.buy_button).performClick();
        DcBuyActivity buy = follow(game, DcBuyActivity.class);
        waitUntil("the form", () -> text(buy, R.id.product_name).length() > 0);
        assertEquals("￥3.80", text(buy, R.id.total_price));
        buy.findViewById(R.id.pay_btn).performClick();
        waitUntil("the pay screen", buy::isFinishing);
        JsonObject o2 = CoinBuyTest.lastOrder();
        NewPayActivityCheck.assertPayScreenFor(buy, o2);
        assertEquals("P20016", o2.get("product_id").getAsString());
        assertEquals(4, o2.get("product_count").getAsInt());
        assertEquals(3.80, o2.get("order_amount").getAsDouble(), 0.001);
        // The account reaches the form's first attribute, which the order carries as
        // attrs[0].value.
        assertEquals("wz_10001", o2.getAsJsonArray("attrs").get(0).getAsJsonObject().get("value").getAsString());
    }

    @Test
    public void anEmptyCountOrdersOne() {
        loggedInAs(10001);
        GameInfoActivity game = GameInfoTest.openGame("1002", "王者荣耀", 2);
        View tab = czTab(game);
        waitUntil("the account's products", () -> amounts(tab).getAdapter() != null && amounts(tab).getAdapter().getCount() == 2);
        amounts(tab).performItemClick(null, 1, 1);
        // Unlike 0 on the coin form, an empty count is not refused: the order goes out with count
        // 1.
        type(game, R.id.et_number, "");
        tab.findViewById(R.id.buy_button).performClick();
        waitUntil("the order", () -> CoinBuyTest.lastOrder().get("product_id").getAsString().equals("P20012"));
        assertEquals(1, CoinBuyTest.lastOrder().get("product_count").getAsInt());
    }

    @Test
    public void accountIsLookedUpByChannelAndNameAndOwnGoodsAreRefused() {
        loggedInAs(10002);
        GameInfoActivity game = GameInfoTest.openGame("1002", "王者荣耀", 2);
        View tab = czTab(game);
        // Lets the tab's opening requests settle; the find button is then pressed with no channel
        // chosen yet.
        idleFor(300);
        tab.findViewById(R.id.btn_find_account).performClick();
        waitUntil("the channel hint", () -> "请选择客户端".equals(ShadowToast.getTextOfLatestToast()));

        tab.findViewById(R.id.layout_select_channel).performClick();
        // The channel list opens as a dialog; its first entry is 应用宝.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.lv_datas)).performItemClick(null, 0, 0);
        assertEquals("应用宝", text(game, R.id.txt_channel_name));

        type(game, R.id.edt_account, "nobody");
        tab.findViewById(R.id.btn_find_account).performClick();
        waitUntil("the refusal", () -> "没有找到该账号，请确认账号和客户端".equals(ShadowToast.getTextOfLatestToast()));

        type(game, R.id.edt_account, "wz_10001");
        tab.findViewById(R.id.btn_find_account).performClick();
        waitUntil("the account's products", () -> amounts(tab).getAdapter() != null && amounts(tab).getAdapter().getCount() == 2);
        int before = store().table("orders").size();
        // Position 1 is P20012, ordered straight from the tab in the first test; here the click
        // ends in a refusal and no new order row.
        amounts(tab).performItemClick(null, 1, 1);
        tab.findViewById(R.id.buy_button).performClick();
        waitUntil("the own-goods refusal", () -> "不能购买自己的商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, store().table("orders").size());
    }

    @Test
    public void topUpProductPageOpensTheFormOfTheChosenAmount() {
        loggedInAs(10001);
        // as the order lists and links open it
        DcDetailActivity detail = Robolectric.buildActivity(DcDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DcDetailActivity.class).putExtra("product_id", "P20016")).setup().visible().get();
        GridView grid = (GridView) detail.findViewById(R.id.gridview_jiner);
        waitUntil("the amounts", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // The page opens on P20016's own rate, ￥0.95; position 1 switches to the ￥0.96 product,
        // and the form opened next is that product's 9.6折 one.
        assertEquals("￥0.95", text(detail, R.id.total_price));
        grid.performItemClick(null, 1, 1);
        assertEquals("￥0.96", text(detail, R.id.total_price));
        detail.findViewById(R.id.pay_btn).performClick();
        DcBuyActivity buy = follow(detail, DcBuyActivity.class);
        waitUntil("the form", () -> text(buy, R.id.product_name).length() > 0);
        assertEquals("王者荣耀 代充 9.6折", text(buy, R.id.product_name));
    }
}
