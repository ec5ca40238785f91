/*
 * Publishes game coins for game 1001 from the Sell tab and checks the coins-per-yuan rule. A
 * seeded coin listing marks the range, a ratio far outside it is refused by toast, and one inside
 * it passes to step two, is saved and shows up in the manager.
 */
package cn.fendedex.assistant.sell;

import android.widget.GridView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.publish.coin.GameCoinSoldActivity;
import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;
import cn.fendedex.assistant.stubserver.StubStore;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job: publish game coins (Sell tab → GameCoinSoldActivity). */
public class CoinPublishTest extends SellTestBase {

    @Test
    public void publishCoinsWithinTheSubtypesRatioRange() {
        // This seeded listing, 3000000 coins for 10.0 yuan, works out to 300000 coins per yuan,
        // the top of the range.
        store().insert("products", StubStore.obj("product_id", "P29001", "seller_uid", 10002, "game_id", "1001", "product_type_id", "1",
                "product_subtype_id", "11", "product_price", 10.0, "coin_count", 3000000, "product_status", 7));
        MainActivity main = sellTab(10001);
        publishTypeDialog(main, "1001").findViewById(R.id.coin_option_view).performClick();
        GameCoinSoldActivity form = follow(main, GameCoinSoldActivity.class);
        waitUntil("the coin subtypes", () -> ((GridView) form.findViewById(R.id.bind_list)).getAdapter() != null);
        assertEquals("游戏币", text(form, R.id.coin_sign));

        chooseChannel(form, "官方");
        chooseServer(form, "紫禁城");

        // the coins per yuan lie within those of the subtype's coins on sale (200000 to 300000 here)
        type(form, R.id.coin_count, "4000");
        // 4000 coins for 100 yuan is 40 per yuan, far below 200000, so the submit is refused.
        type(form, R.id.coin_price, "100");
        type(form, R.id.goods_count, "3");
        assertTrue(tap(form, R.id.btn_submit), ShadowToast.getTextOfLatestToast().startsWith("官方规定比例范围：不能小于1元=200000"));
        type(form, R.id.coin_count, "2800000");
        type(form, R.id.coin_price, "10");
        // 2800000 / 10 = 280000 per yuan, which is inside the range; the label groups digits in
        // fours, so 280000 shows as 28,0000.
        assertEquals("1元=28,0000游戏币", text(form, R.id.coin_scale));
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(form.findViewById(R.id.layout_step_two).isShown());
        type(form, R.id.game_account, "mhxy_coin");
        type(form, R.id.game_pwd, "pw000111");
        type(form, R.id.game_role, "龙太子");
        type(form, R.id.game_rank, "89");
        form.findViewById(R.id.btn_submit).performClick();

        // A successful publish finishes the form, and the manager it starts is checked last.
        waitUntil("the manager", form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject p = store().select("products", x -> "mhxy_coin".equals(StubStore.string(x, "game_account"))).get(0);
        // Comparing one joined string shows every stored field at once when the check fails; stock
        // is the goods count of 3, and the price stays 10.0.
        assertEquals("1 11 2800000 3 10.0 7 紫禁城", StubStore.string(p, "product_type_id") + " " + StubStore.string(p, "product_subtype_id")
                + " " + StubStore.string(p, "coin_count") + " " + StubStore.string(p, "stock") + " " + StubStore.string(p, "product_price")
                + " " + StubStore.string(p, "product_status") + " " + StubStore.string(p, "server_name"));
        GoodsManagerActivity manager = follow(form, GoodsManagerActivity.class);
        waitUntil("the coins on sale", () -> texts(manager.getWindow().getDecorView()).contains("库存(3)"));
    }
}
