/*
 * Publishes a game account through the app's own screens, against the store behind the test base.
 * openForm goes from the Sell tab through game 1001's type dialog and the subtype list to
 * AccountPublishActivity. fillStepOne and fillStepTwo fill the form's two steps, and
 * submitThroughTip submits and then carries on past the payment tip. One test publishes with three
 * uploaded album photos, then checks the stored product and the manager's review tab. The other
 * checks the form's refusals in order and the SMS code needed for an unbound mobile.
 */
package cn.fendedex.assistant.sell;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.publish.account.AccountPublishActivity;
import cn.fendedex.assistant.activity.publish.account.SelectProductSubTypeActivity;
import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;
import cn.fendedex.assistant.http.vo.model.product.MyProductSellInfoModel;
import cn.fendedex.assistant.stubserver.StubStore;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: publish a game account (Sell tab → subtype → AccountPublishActivity's two steps). */
public class AccountPublishTest extends SellTestBase {

    /** Sell tab → 梦幻西游 → account → the subtype screen → the form for subtype 31 (账号). */
    static ActivityController<AccountPublishActivity> openForm(int uid) {
        MainActivity main = sellTab(uid);
        // Game 1001's type dialog is opened, and its account option starts the subtype screen that
        // follow then takes from main.
        publishTypeDialog(main, "1001").findViewById(R.id.account_option_view).performClick();
        SelectProductSubTypeActivity subtypes = follow(main, SelectProductSubTypeActivity.class);
        ListView list = (ListView) subtypes.findViewById(R.id.lvGroup);
        // The subtype list fills only after its request answers, so the click waits for a
        // non-empty adapter; clicking row 0 earlier would find no row.
        waitUntil("the account subtypes", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        click(list, 0); // 账号
        // Picking a subtype closes the subtype screen and hands the choice on in the next intent,
        // whose subtype_id for row 0 must be 31.
        assertTrue(subtypes.isFinishing());
        Intent form = shadowOf(subtypes).getNextStartedActivity();
        assertEquals("31", form.getStringExtra("subtype_id"));
        return Robolectric.buildActivity(AccountPublishActivity.class, form).setup();
    }

    static void fillStepOne(AccountPublishActivity form, String title, String price) {
        type(form, R.id.et_product_name, title);
        type(form, R.id.et_product_desc, "175级龙宫，全身高级装备");
        type(form, R.id.et_product_price, price);
        chooseServer(form, "紫禁城");
    }

    /** Step two: the game account and the seller's online time (the first wheel item). */
    static void fillStepTwo(AccountPublishActivity form, String account) {
        type(form, R.id.et_game_account, account);
        type(form, R.id.et_game_password, "pw123456");
        // Confirming the wheel without scrolling it keeps its first item; the field must then read
        // 全天, which the stored product later holds as 0-24.
        form.findViewById(R.id.rl_user_online_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveText).performClick();
        assertEquals("全天", text(form, R.id.et_user_online_time));
    }

    @Test
    public void publishAccountWithAlbumImagesThenSeeItInTheManager() throws Exception {
        photosInAlbum(3);
        // The products count is read before publishing, so the later checks are relative to
        // whatever the store was seeded with.
        int seeded = store().count("products", p -> true);
        ActivityController<AccountPublishActivity> controller = openForm(10001);
        AccountPublishActivity form = controller.get();
        // The fee row exists only once the trade cost has loaded, and the fee assertion after step
        // one depends on it.
        waitUntil("the trade cost", () -> form.findViewById(R.id.rl_shouxufei) != null);
        ViewGroup images = (ViewGroup) form.findViewById(R.id.fix_grid_layout);
        pickPhotos(controller, images, 3);
        // All three uploads must finish before the form is filled, so the stored product can later
        // list three images.
        waitForUploads(form, 3);

        fillStepOne(form, "梦幻西游 175级龙宫 全身高级", "880");
        // 880 at 4%: a 35.20 yuan fee
        assertTrue(text(form, R.id.tv_shouxufei), text(form, R.id.tv_shouxufei).contains("35.2"));
        form.findViewById(R.id.btn_submit).performClick();
        waitUntil("step two", () -> form.findViewById(R.id.layout_step_two).isShown());
        fillStepTwo(form, "mhxy_seller_01");
        assertEquals("13800000001", text(form, R.id.et_user_mobile));
        form.findViewById(R.id.btn_submit).performClick();

        // 梦幻西游's consignment trade asks the seller to accept the delayed payment first
        dialogShowing("交易提示").findViewById(R.id.negativeButton).performClick(); // 继续发布
        waitUntil("the result dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.notice_text) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        // Idling half a second gives any repeated publish request time to reach the store, so the
        // count check below would catch a double submit.
        idleFor(500);
        assertEquals("the listing is submitted once", seeded + 1, store().count("products", p -> true));

        JsonObject p = store().select("products", x -> "mhxy_seller_01".equals(StubStore.string(x, "game_account"))).get(0);
        assertEquals(10001, p.get("seller_uid").getAsInt());
        assertEquals(4, p.get("product_status").getAsInt()); // accounts are reviewed first
        assertEquals("紫禁城", p.get("server_name").getAsString());
        assertEquals(880.0, p.get("product_price").getAsDouble(), 0.001);
        // The 全天 chosen on the wheel is sent as the range 0-24 in the first filter entry.
        assertEquals("0-24", p.getAsJsonArray("filter_list").get(0).getAsJsonObject().get("value").getAsString());
        assertEquals(3, p.getAsJsonArray("imgs_big").size());
        String firstImage = p.getAsJsonArray("imgs_big").get(0).getAsString();
        // The last path segment of the first image URL must be a key in the store's files, which
        // shows the image was uploaded there and not only linked.
        assertTrue(firstImage, store().files.containsKey(firstImage.substring(firstImage.lastIndexOf('/') + 1)));
        result.findViewById(R.id.positiveButton).performClick();
        assertTrue(form.isFinishing());

        // the Sell tab now lists 梦幻西游 in review; its row opens the manager on the review tab
        MainActivity main = sellTab(10001);
        waitUntil("my goods on the sell tab", () -> main.findViewById(R.id.published_game_layout).isShown());
        android.widget.GridView mine = (android.widget.GridView) main.findViewById(R.id.published_game_gridview);
        int k = 0; // 10001 also sells goods of other games
        // The grid is searched for the 梦幻西游 entry because its position among the seller's games is
        // not fixed.
        while (!"梦幻西游".equals(((MyProductSellInfoModel.SellInfo) mine.getAdapter().getItem(k)).game_name)) {
            k++;
        }
        click(mine, k);
        GoodsManagerActivity manager = follow(main, GoodsManagerActivity.class);
        // The manager is matched by its visible texts, so the wait ends only once the new title
        // has loaded into it.
        waitUntil("the new listing in the manager", () -> texts(manager.getWindow().getDecorView()).contains("梦幻西游 175级龙宫 全身高级"));
        List<String> shown = texts(manager.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("审核中"));
    }

    /** Submits the form's current step and, on 梦幻西游's payment tip, carries on. */
    static void submitThroughTip(AccountPublishActivity form) {
        form.findViewById(R.id.btn_submit).performClick();
        dialogShowing("交易提示").findViewById(R.id.negativeButton).performClick();
    }

    @Test
    public void missingTitleOrPriceIsRefusedAndAnUnboundMobileNeedsItsSmsCode() throws Exception {
        photosInAlbum(3);
        int seeded = store().count("products", p -> true);
        ActivityController<AccountPublishActivity> controller = openForm(10003); // no bound mobile
        AccountPublishActivity form = controller.get();
        pickPhotos(controller, (ViewGroup) form.findViewById(R.id.fix_grid_layout), 3);
        waitForUploads(form, 3);
        chooseServer(form, "紫禁城");
        // The checks come in order, title first, then a missing price, then a zero price. Each is
        // the message that tap reports, and the form stays on step one throughout.
        assertEquals("请输入商品标题", tap(form, R.id.btn_submit));
        type(form, R.id.et_product_name, "梦幻西游 小号");
        type(form, R.id.et_product_desc, "69级");
        assertEquals("请输入出售价格", tap(form, R.id.btn_submit));
        type(form, R.id.et_product_price, "0");
        assertEquals("售价不能为0", tap(form, R.id.btn_submit));
        assertFalse(form.findViewById(R.id.layout_step_two).isShown());

        type(form, R.id.et_product_price, "66");
        form.findViewById(R.id.btn_submit).performClick();
        fillStepTwo(form, "mhxy_xiaoli");
        // User 10003 has no bound mobile, so step two shows the SMS code block.
        assertTrue(form.findViewById(R.id.code_main).isShown());
        type(form, R.id.et_user_mobile, "13900000003");
        assertEquals("请输入验证码", tap(form, R.id.btn_submit));
        form.findViewById(R.id.get_code_button).performClick();
        // The store records the code it sends to the number, and smsCode reads it back; the wait
        // ends once it exists.
        waitUntil("the SMS code", () -> smsCode("13900000003") != null);
        idleFor(200);
        assertEquals(seeded, store().count("products", p -> true)); // no publish request yet

        type(form, R.id.game_code_edit, "000000");
        submitThroughTip(form);
        // The wrong code is refused with this toast. The correct code, read from smsCode, then
        // publishes and binds the number to user 10003.
        waitUntil("the refusal", () -> "短信验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        type(form, R.id.game_code_edit, smsCode("13900000003"));
        submitThroughTip(form);
        waitUntil("the listing", () -> store().count("products", p -> true) == seeded + 1);
        assertEquals("13900000003", store().user(10003).get("mobile").getAsString());
    }
}
