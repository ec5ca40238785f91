/*
 * Drives the equipment publish flow end to end against the server's store. openForm walks from the
 * Sell tab through the game's publish-type dialog to the form, then waits for its subtype grid.
 * The test fills step one with channel, server, name, description, price and count, then step two
 * with the game account and role. It then checks the stored product, the manager screen the form
 * leads to, and a second form for the same game. The second openForm must come after the first
 * publish, because it reads back the entries that publish left behind.
 */
package cn.fendedex.assistant.sell;

import android.widget.GridView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.publish.equip.EquipPublishActivity;
import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;
import cn.fendedex.assistant.stubserver.StubStore;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job: publish equipment (Sell tab → EquipPublishActivity with its channel and server pickers). */
public class EquipPublishTest extends SellTestBase {

    /** Sell tab → 梦幻西游 → equipment: the form, its subtypes loaded. */
    static EquipPublishActivity openForm(int uid) {
        MainActivity main = sellTab(uid);
        publishTypeDialog(main, "1001").findViewById(R.id.equipment_option_view).performClick();
        EquipPublishActivity form = follow(main, EquipPublishActivity.class);
        // The wait ends once the subtype grid has an adapter, and callers fill the form only after
        // that.
        waitUntil("the equipment subtypes", () -> ((GridView) form.findViewById(R.id.gv_subtype)).getAdapter() != null);
        return form;
    }

    @Test
    public void publishEquipmentThenTheFormRemembersTheGamesEntries() {
        EquipPublishActivity form = openForm(10001);
        chooseChannel(form, "官方");
        chooseServer(form, "长安城");
        type(form, R.id.et_product_name, "梦幻西游 160级无级别武器");
        type(form, R.id.et_product_desc, "伤害+120");
        type(form, R.id.et_product_price, "450");
        type(form, R.id.et_product_count, "0");
        // A count of 0 is refused on tap with a toast and the form stays on step one; the same
        // button advances once the count is 2.
        assertEquals("售价和数量不能为0", tap(form, R.id.btn_submit));
        type(form, R.id.et_product_count, "2");
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(form.findViewById(R.id.layout_step_two).isShown());
        type(form, R.id.et_game_account, "mhxy_equip");
        type(form, R.id.et_game_password, "pw654321");
        type(form, R.id.et_game_role_name, "剑侠客");
        type(form, R.id.et_game_role_level, "109");
        form.findViewById(R.id.btn_submit).performClick();

        // The form finishing after the second submit is how the test knows the publish request has
        // come back.
        waitUntil("the manager", form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject p = store().select("products", x -> "mhxy_equip".equals(StubStore.string(x, "game_account"))).get(0);
        // One joined string checks six stored fields at once: the stock of 2 is the count typed on
        // the retry, and the channel and server are the names picked earlier.
        assertEquals("2 7 2 官方 长安城 装备", StubStore.string(p, "product_type_id") + " " + StubStore.string(p, "product_status") + " "
                + StubStore.string(p, "stock") + " " + StubStore.string(p, "channel_name") + " " + StubStore.string(p, "server_name")
                + " " + StubStore.string(p, "product_subtype_name"));
        assertEquals("剑侠客", StubStore.string(p, "game_role_name"));
        // equipment goes on sale at once: the manager opens on its on-sale tab
        GoodsManagerActivity manager = follow(form, GoodsManagerActivity.class);
        waitUntil("the listing on sale", () -> texts(manager.getWindow().getDecorView()).contains("梦幻西游 160级无级别武器"));

        // the next equipment form of this game starts from the entries kept in PublishInfo
        EquipPublishActivity next = openForm(10001);
        assertEquals("官方", text(next, R.id.text_client));
        assertEquals("长安城", text(next, R.id.text_area));
        assertEquals("mhxy_equip", text(next, R.id.et_game_account));
        assertEquals("剑侠客", text(next, R.id.et_game_role_name));
    }
}
