/*
 * Drives selling game coins through the floating panel as user 10002 and checks the result in the
 * test store. The coin tab's sell button opens the first form, and pressing next with no client
 * chosen is refused. The client and the server are then picked in their own alerts, and the second
 * form takes the game account and role before submitting. The test reads the last products row
 * back, checks that both forms are closed, and waits for the my-goods view to list that product's
 * id.
 */
package cn.fendedex.assistant.floatview;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.productmanager.FvViewProManager;
import cn.fendedex.assistant.floatview.recharge.GameServerAlert;
import cn.fendedex.assistant.floatview.youxibi.CoinListPlate;
import cn.fendedex.assistant.floatview.youxibi.CoinPublishAlert;
import cn.fendedex.assistant.floatview.youxibi.CoinPublishStepTwoAlert;
import cn.fendedex.assistant.floatview.youxibi.GameChannelAlert;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Publishing game coins from the panel's coin tab (CoinPublishAlert, GameChannelAlert,
 * GameServerAlert, CoinPublishStepTwoAlert), after which the panel shows my goods
 * (FvViewProManager).
 */
public class FloatCoinPublishTest extends FloatViewTestBase {

    @Test
    public void publishCoinsThenTheyAreAmongMyGoods() {
        loggedInAs(10002);
        // With games cached the panel opens on the coin tab, which the CoinListPlate cast below
        // depends on; FloatPanelTest shows that without the cache the coin tab is hidden.
        gamesCached();
        FloatViewMainPanel panel = openPanel();
        CoinListPlate coins = (CoinListPlate) shownPlate(panel);
        settle();
        coins.findViewById(R.id.to_sell_button).performClick();
        CoinPublishAlert form = waitForAlert(panel, CoinPublishAlert.class);
        settle();
        type(form, R.id.coin_count_edittext, "2000000");
        type(form, R.id.coin_price_edittext, "."); // the start of a typed ".5"
        type(form, R.id.coin_price_edittext, "10");
        type(form, R.id.coin_piece_edittext, "3");
        assertFalse(form.findViewById(R.id.input_tips_view).isShown()); // within the coins per yuan on sale
        form.findViewById(R.id.next_step_button).performClick();
        // The first press of next is expected to fail because no client has been picked yet, so
        // the test waits for that toast before choosing one.
        waitUntil("the missing client", () -> "请选择游戏客户端".equals(ShadowToast.getTextOfLatestToast()));

        // client, then server, each picked in its own alert that closes on the pick
        form.findViewById(R.id.coin_channel_view).performClick();
        GameChannelAlert channels = waitForAlert(panel, GameChannelAlert.class);
        settle();
        // Picking position 0 closes the channel alert, so the first form is the top alert again.
        click((AdapterView<?>) channels.findViewById(R.id.channel_gridview), 0);
        assertEquals(form, topAlert(panel));
        form.findViewById(R.id.coin_server_view).performClick();
        GameServerAlert servers = waitForAlert(panel, GameServerAlert.class);
        settle();
        click((AdapterView<?>) servers.findViewById(R.id.child_gridview), 0);
        // Position 0 of the server grid fills the field with that server's name; the published
        // product later carries server_id "s1".
        assertEquals("紫禁城", ((EditText) form.findViewById(R.id.coin_server_view)).getText().toString());
        form.findViewById(R.id.next_step_button).performClick();

        CoinPublishStepTwoAlert two = waitForAlert(panel, CoinPublishStepTwoAlert.class);
        type(two, R.id.game_account_edittext, "seller_acc");
        type(two, R.id.game_password_edittext, "pw1234");
        type(two, R.id.game_confirm_pwd_edittext, "pw1234");
        type(two, R.id.game_role_edittext, "卖家角色");
        type(two, R.id.game_role_level_edittext, "80");
        two.findViewById(R.id.submit_button).performClick();
        settle();

        // the listing is on sale in the store; the forms close and my goods show it
        JsonObject p = store().table("products").get(store().table("products").size() - 1);
        assertEquals(10002, p.get("seller_uid").getAsInt());
        assertEquals(2000000, p.get("coin_count").getAsInt());
        assertEquals(3, p.get("product_stock").getAsInt());
        assertEquals("s1", p.get("server_id").getAsString());
        // Status 7 is the on-sale value; FloatGoodsManagerTest treats the same number as listed.
        assertEquals(7, p.get("product_status").getAsInt());
        // A null top alert means both publish forms closed after the submit.
        assertEquals(null, topAlert(panel));
        FvViewProManager goods = find(coins, FvViewProManager.class).get(0);
        assertTrue(goods.isShown());
        waitUntil("my goods", () -> rowIds(goods).contains(p.get("product_id").getAsString()));
    }

    /**
     * Sets the text directly without key events; the cast assumes the id names an EditText.
     */
    private static void type(View v, int id, String s) {
        ((EditText) v.findViewById(id)).setText(s);
    }
}
