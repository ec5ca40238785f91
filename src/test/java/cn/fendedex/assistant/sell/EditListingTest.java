/*
 * Opens existing listings from the rows of GoodsManagerActivity and edits or views them.
 * openFromRow captures the form the manager starts for a result and builds it with that same
 * intent. Each test submits through the form's steps, then backToManager hands the form's
 * RESULT_OK back to the manager. Only after that are the store and the manager's row checked. The
 * tab constants are the indices passed to the ManageGoodsTest helpers.
 */
package cn.fendedex.assistant.sell;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.account.AccountPublishActivity;
import cn.fendedex.assistant.activity.publish.coin.GameCoinSoldEditActivity;
import cn.fendedex.assistant.activity.publish.equip.EquipPublishActivity;
import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;
import cn.fendedex.assistant.stubserver.StubStore;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static cn.fendedex.assistant.sell.ManageGoodsTest.fromMeTab;
import static cn.fendedex.assistant.sell.ManageGoodsTest.ids;
import static cn.fendedex.assistant.sell.ManageGoodsTest.row;
import static cn.fendedex.assistant.sell.ManageGoodsTest.showTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: edit or view an existing listing from the goods manager (account, equipment, coins).
 * The edit screens fill in the listing only once product.get_coin_product_filter_info answers.
 */
public class EditListingTest extends SellTestBase {

    /**
     * Index of each manager tab, as passed to row, ids and showTab.
     */
    private static final int ON_SALE = 0, TAKEN_OFF = 2, ALL = 4;
    private static final String TITLE_P20010 = "梦幻西游 160级无级别武器";

    /** Taps the row's button and opens the screen it starts for a result. */
    static <T extends Activity> T openFromRow(GoodsManagerActivity m, int tab, String productId, int button,
                                              Class<T> screen, ShadowActivity.IntentForResult[] request) {
        row(m, tab, productId).findViewById(button).performClick();
        // The one-element array hands the captured request back to the caller along with the built
        // screen, because backToManager later needs its intent.
        request[0] = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(screen.getName(), request[0].intent.getComponent().getClassName());
        // Building the form from the request's own intent gives it the listing extras the manager
        // put there.
        return Robolectric.buildActivity(screen, request[0].intent).setup().get();
    }

    /** The form's RESULT_OK goes back to the manager, whose tab reloads. */
    static void backToManager(GoodsManagerActivity m, Activity form, ShadowActivity.IntentForResult request) {
        waitUntil("the form to close", form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Robolectric does not pass a finished activity's result back by itself, so receiveResult
        // delivers it to the manager, matched by the original request intent.
        shadowOf(m).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
    }

    static String price(GoodsManagerActivity m, int tab, String productId) {
        return ((android.widget.TextView) row(m, tab, productId).findViewById(R.id.price_data)).getText().toString();
    }

    @Test
    public void editAnAccountDraft() {
        GoodsManagerActivity m = fromMeTab(10001, 0);
        showTab(m, ALL);
        waitUntil("my goods", () -> ids(m, ALL).contains("P20101"));
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        AccountPublishActivity form = openFromRow(m, ALL, "P20101", R.id.edit_goods_btn, AccountPublishActivity.class, request);
        assertEquals("编辑商品", text(form, R.id.activity_title));
        waitUntil("the listing's values", () -> "阴阳师 六星茨木 大号".equals(text(form, R.id.et_product_name)));
        // In edit mode the game account field is disabled, so it cannot be typed into.
        assertFalse(form.findViewById(R.id.et_game_account).isEnabled());

        type(form, R.id.et_product_name, "阴阳师 六星茨木 大号 急售");
        type(form, R.id.et_product_price, "1380");
        // The first submit moves to step two, which already shows the stored online time 晚上; the
        // second submit saves.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("晚上", text(form, R.id.et_user_online_time));
        form.findViewById(R.id.btn_submit).performClick();
        backToManager(m, form, request[0]);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        JsonObject p = store().find("products", "product_id", "P20101");
        // Besides the new title and price, the status must read 1 and all three images must be
        // kept.
        assertEquals("阴阳师 六星茨木 大号 急售 1380.0 1 3", StubStore.string(p, "product_title") + " " + StubStore.string(p, "product_price")
                + " " + StubStore.string(p, "product_status") + " " + p.getAsJsonArray("imgs_big").size());
        // The row shows the new price only after its tab reloads on the delivered result.
        waitUntil("the change in the manager", () -> price(m, ALL, "P20101").contains("1380"));
    }

    @Test
    public void editEquipmentTakenOffTheShelfAndViewOneOnSale() {
        GoodsManagerActivity m = fromMeTab(10002, 2);
        waitUntil("the goods taken off", () -> ids(m, TAKEN_OFF).contains("P20103"));
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        EquipPublishActivity form = openFromRow(m, TAKEN_OFF, "P20103", R.id.edit_goods_btn, EquipPublishActivity.class, request);
        waitUntil("the listing's values", () -> "梦幻西游 150级项链".equals(text(form, R.id.et_product_name)));
        assertEquals("长安城", text(form, R.id.text_area));
        type(form, R.id.et_product_price, "230");
        type(form, R.id.et_product_count, "2");
        // Two submits again, one for step one and one to save; afterwards the stored status reads
        // 8.
        form.findViewById(R.id.btn_submit).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        backToManager(m, form, request[0]);
        JsonObject p = store().find("products", "product_id", "P20103");
        assertEquals("230.0 2 8", StubStore.string(p, "product_price") + " " + StubStore.string(p, "stock") + " " + StubStore.string(p, "product_status"));
        waitUntil("the change in the manager", () -> price(m, TAKEN_OFF, "P20103").contains("230"));

        // goods on sale open read-only
        showTab(m, ON_SALE);
        waitUntil("the goods on sale", () -> ids(m, ON_SALE).contains("P20010"));
        // Tapping the row itself, not its edit button, opens EquipPublishActivity as a plain
        // start, which follow takes instead of a result request.
        row(m, ON_SALE, "P20010").findViewById(R.id.goods_item_layout).performClick();
        EquipPublishActivity view = follow(m, EquipPublishActivity.class);
        assertEquals("查看发布信息", text(view, R.id.activity_title));
        waitUntil("the listing's values", () -> TITLE_P20010.equals(text(view, R.id.et_product_name)));
        view.findViewById(R.id.btn_submit).performClick();
        // Tapping submit on the read-only screen must leave it with no submit button shown.
        assertFalse(view.findViewById(R.id.btn_submit).isShown());
    }

    @Test
    public void editCoinsTakenOffTheShelf() {
        GoodsManagerActivity m = fromMeTab(10002, 2);
        waitUntil("the goods taken off", () -> ids(m, TAKEN_OFF).contains("P20102"));
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        GameCoinSoldEditActivity form = openFromRow(m, TAKEN_OFF, "P20102", R.id.edit_goods_btn, GameCoinSoldEditActivity.class, request);
        // 3000 is the stored coin count, so seeing it means the listing has loaded.
        waitUntil("the listing's values", () -> "3000".equals(text(form, R.id.coin_count)));
        assertEquals("紫禁城", text(form, R.id.text_area));
        // 22500000 coins at the unchanged price of 100.0 is 225000 per yuan.
        type(form, R.id.coin_count, "22500000"); // within the coins per yuan on sale
        form.findViewById(R.id.btn_submit).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        backToManager(m, form, request[0]);
        JsonObject p = store().find("products", "product_id", "P20102");
        assertEquals("22500000 100.0 8", StubStore.string(p, "coin_count") + " " + StubStore.string(p, "product_price") + " " + StubStore.string(p, "product_status"));
    }
}
